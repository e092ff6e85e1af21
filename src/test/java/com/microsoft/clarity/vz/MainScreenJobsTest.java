/*
 * Drives the main screen under Robolectric: bottom-tab gating for guests and signed-in users, link
 * routing from the launcher, a push and an in-app message, resuming a purchase saved before
 * sign-in, the home list's shortcut rows, and whether the fraud beacon starts. Every test begins
 * with setUp, which parses MetaData from a server response and passes it to uz.b.e before any
 * screen is built. Tests that need a member call signIn first and then build a fresh MainActivity
 * through main(). The screen an action leads to is read with nextActivity(), which pumps the main
 * looper until Robolectric records a started activity.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import il.co.ellevia.buyme.CustomApplication;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.category.CategoryActivity;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.gifts.BusinessActivity;
import il.co.ellevia.buyme.activities.gifts.GiftToSelectFromInstitutionActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity;
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity;
import il.co.ellevia.buyme.entities.busevents.RiskifiedTokenNeedToChangeEvent;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.gifts.MetaData;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ReceiverInfo;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.ServerTest;

/** The main screen's tabs, links, resumed purchase, home shortcuts and fraud beacon. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends ServerTest {
  /**
   * The one Application Robolectric gives each test. Preferences, the started-activity queue and
   * the beacon are all read from it, so it is the state shared between the steps of a test.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Kept from setUp so the share text can be compared later, and so the fraud test can set a flag
   * on it and pass it to uz.b.e again.
   */
  private MetaData meta;

  @Before
  public void setUp() throws Exception {
    // await() blocks until the result arrives, so the MetaData is parsed and handed to uz.b.e
    // before any test builds a screen.
    ApiResult fetched = new ApiResult(app);
    new i(app).V(fetched);
    meta = new Gson().fromJson(fetched.await().body, MetaData.class);
    com.microsoft.clarity.uz.b.e(app, meta);
  }

  /**
   * Registers a fixed user and passes the response's token and user to uz.i.l. It must run before
   * building the screen that should see a member. It returns the response so that its user can be
   * handed to uz.a.o.
   */
  private LoginResponse signIn() throws Exception {
    ApiResult registered = new ApiResult(app);
    new i(app).B0("Dana Levi", "0501234567", "dana@example.com", true, false, registered);
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    new com.microsoft.clarity.uz.i(app).l(login.getToken(), login.getUser());
    return login;
  }

  /**
   * Runs up to 500 rounds. Each round advances the looper clock 100 ms, takes the next started
   * activity and sleeps 10 ms of real time so other threads can answer. The worst case is 50 s of
   * looper time before the assertion fails. getNextStartedActivity removes the intent it returns,
   * so one screen is never read twice.
   */
  private Intent nextActivity() throws InterruptedException {
    Intent next = null;
    for (int n = 0; n < 500 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    return next;
  }

  /**
   * setup() runs create, start, post-create, resume and visible, so the screen is resumed when the
   * test acts on it.
   */
  private MainActivity main(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /**
   * Always moves the looper 5 s in total (50 × 100 ms) with no early exit. It is used where
   * nothing may be started, or where a fragment or tab must settle.
   */
  private void idle() throws InterruptedException {
    for (int n = 0; n < 50; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  @Test
  public void tabsAreGatedForGuestsAndBackLeadsHomeThenOut() throws Exception {
    // A guest choosing the wallet tab is sent to LandingPageActivity, while home stays the active
    // tab.
    MainActivity guest = main(MainActivity.createLaunchIntent(app));
    BottomNavigationView bar = guest.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(R.id.walletTab);
    assertEquals(LandingPageActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertTrue(guest.isHomeActive());

    // A new screen is built after signIn, because the guest screen was created before the user was
    // stored.
    signIn();
    MainActivity member = main(MainActivity.createLaunchIntent(app));
    bar = member.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(R.id.walletTab);
    idle();
    // The fragment under the tag from jz.r.f2.a() shows that the member got the tab in place
    // rather than being sent away.
    assertNotNull(member.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.jz.r.f2.a()));
    // Back leaves in three presses: tab to home, then a toast with the screen kept, then
    // finishing.
    member.onBackPressed();
    assertTrue(member.isHomeActive());
    member.onBackPressed();
    assertEquals(member.getString(R.string.app_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(member.isFinishing());
    member.onBackPressed();
    assertTrue(member.isFinishing());
  }

  @Test
  public void linksFromTheLauncherFromAPushAndALoginOnlyLinkForAGuest() throws Exception {
    // Writes false under ny.b.j in the preferences file ny.b.i. commit() is synchronous, so the
    // value is there before the splash screen reads preferences.
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).commit();
    // The view intent goes to the launcher, which must start MainActivity. The category screen
    // appears only after that intent has been built into a screen.
    Robolectric.buildActivity(SplashScreen.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("buyme://category?id=1"))).setup();
    Intent toMain = nextActivity();
    assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    main(toMain);
    Intent category = nextActivity();
    assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());

    // A link given to mz.a.e before the screen exists is acted on by the new MainActivity.
    // Afterwards mz.a.c returns null.
    com.microsoft.clarity.mz.a.e(app, Uri.parse("https://buyme.co.il/giftcard/abc"));
    main(MainActivity.createLaunchIntent(app));
    assertEquals(GiftToSelectFromInstitutionActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertNull(com.microsoft.clarity.mz.a.c(app));

    // a tapped push opens the launcher with its payload, which hands it on to the main screen
    Robolectric.buildActivity(SplashScreen.class, new Intent(app, SplashScreen.class)
        .putExtra("PUSH_RECEIVE_EVENT", "{\"t\":\"Deep\",\"url\":\"buyme%3A%2F%2Fstore%3Fid%3D12\"}")).setup();
    // The payload's url is percent-encoded. Reaching BusinessActivity shows it is decoded
    // somewhere between the launcher and the main screen.
    toMain = nextActivity();
    assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    main(toMain);
    Intent store = nextActivity();
    assertEquals(BusinessActivity.class.getName(), store.getComponent().getClassName());

    // an in-app message's link asks for the wallet tab
    com.emarsys.Emarsys.getInApp().getEventHandler().handleEvent(app, "click", new org.json.JSONObject().put("url", "buyme://mygift"));
    // The default of -1 makes a missing EXTRA_TAB_ID fail the comparison instead of matching by
    // chance.
    Intent wallet = nextActivity();
    assertEquals(R.id.walletTab, wallet.getIntExtra(MainActivity.EXTRA_TAB_ID, -1));

    // For a guest this link ends at LandingPageActivity. mz.a.c then returns a link in a different
    // form from the one passed in, so the assertion checks the form read back.
    com.microsoft.clarity.mz.a.e(app, Uri.parse("buyme://eventreminders"));
    main(MainActivity.createLaunchIntent(app));
    assertEquals(LandingPageActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertEquals("buyme://eventReminder", com.microsoft.clarity.mz.a.c(app).toString());
  }

  /**
   * Builds a minimal PurchaseDetails with supplier 3 and an empty Gift, and passes it to yz.z.d.
   * Receiver info is set only when forSomeoneElse is true.
   */
  private void savePurchase(boolean forSomeoneElse) {
    PurchaseDetails details = new PurchaseDetails();
    details.setSupplierId(3);
    details.setSupplierName("Cafe");
    details.setGift(new Gift());
    if (forSomeoneElse) {
      ReceiverInfo receiver = new ReceiverInfo();
      receiver.setForMySelf(false);
      details.setReceiverInfo(receiver);
    }
    new com.microsoft.clarity.yz.z(app).d(details);
  }

  @Test
  public void purchaseSavedBeforeLoginResumesOnceTheUserArrives() throws Exception {
    LoginResponse login = signIn();
    main(MainActivity.createLaunchIntent(app));
    idle();
    // Drops whatever the main screen started on its own, so the next read sees only what the saved
    // purchase triggers.
    shadowOf(app).clearNextStartedActivities();

    savePurchase(false);
    // uz.a.o with the member leads to MyselfPurchaseActivity when receiver info is absent, and to
    // OthersPurchaseActivity when forMySelf is false. After the first, yz.z.a returns null.
    com.microsoft.clarity.uz.a.o(login.getUser());
    assertEquals(MyselfPurchaseActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertNull(new com.microsoft.clarity.yz.z(app).a());

    savePurchase(true);
    com.microsoft.clarity.uz.a.o(login.getUser());
    assertEquals(OthersPurchaseActivity.class.getName(), nextActivity().getComponent().getClassName());

    // a purchase saved three hours ago is dropped, not resumed
    PurchaseDetails old = new PurchaseDetails();
    // The stored form is written by hand so lastUpdateDate can be set. 3 × 3,600,000 ms places it
    // 10,800,000 ms before now.
    old.setLastUpdateDate(new java.util.Date(System.currentTimeMillis() - 3 * 3600_000L));
    app.getSharedPreferences("saved_purchase", Context.MODE_PRIVATE).edit()
        .putString("purchase_details", new Gson().toJson(old)).commit();
    com.microsoft.clarity.uz.a.o(login.getUser());
    idle();
    // After 5 s of looper time nothing may have been started, and yz.z.a must still return null.
    assertNull(shadowOf(app).getNextStartedActivity());
    assertNull(new com.microsoft.clarity.yz.z(app).a());
  }

  /**
   * Each of up to 100 rounds first runs idle(), so the search can wait up to 500 s of looper time
   * for the list to fill. After that it throws an AssertionError.
   */
  private void tapHomeRow(MainActivity main, String text) throws InterruptedException {
    for (int n = 0; n < 100; n++) {
      idle();
      RecyclerView list = main.findViewById(R.id.home_list);
      // Scrolling to each position makes the list bind that row, so
      // findViewHolderForAdapterPosition can return it. A bound row that is not a TextView throws
      // ClassCastException instead of being skipped.
      for (int p = 0; list != null && p < list.getAdapter().getItemCount(); p++) {
        list.scrollToPosition(p);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
        if (holder != null && text.contentEquals(((TextView) holder.itemView).getText())) {
          holder.itemView.performClick();
          return;
        }
      }
    }
    throw new AssertionError("no home row " + text);
  }

  @Test
  public void homeShortcutsOpenTheirPlaces() throws Exception {
    MainActivity guest = main(MainActivity.createLaunchIntent(app));
    // For a guest, the tip_4 row leads to LandingPageActivity and leaves a link readable through
    // mz.a.c.
    tapHomeRow(guest, guest.getString(R.string.tip_4_title));
    assertEquals(LandingPageActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertEquals("buyme://assignsettings", com.microsoft.clarity.mz.a.c(app).toString());
    tapHomeRow(guest, guest.getString(R.string.tip_1_title));
    Intent share = nextActivity();
    // tip_1 starts an intent wrapping another under EXTRA_INTENT. The inner intent's EXTRA_TEXT
    // must equal the share text of setUp's MetaData.
    Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(meta.getShare().getText(), sent.getStringExtra(Intent.EXTRA_TEXT));

    signIn();
    MainActivity member = main(MainActivity.createLaunchIntent(app));
    // Clears leftover starts from the guest and from the new screen, so each read in the loop
    // pairs with its own tap.
    shadowOf(app).clearNextStartedActivities();
    for (int shortcut : new int[] {R.string.tip_vaza_supplier_title, R.string.tip_delivery_title}) { // each business page lists its gifts
      tapHomeRow(member, member.getString(shortcut));
      // AppStart.open builds the business page from the tapped row's intent. An adapter appearing
      // on business_list is the only thing the test waits for.
      RecyclerView gifts = il.co.ellevia.buyme.AppStart.open(BusinessActivity.class, nextActivity()).findViewById(R.id.business_list);
      il.co.ellevia.buyme.AppStart.runUntil(() -> gifts.getAdapter() != null);
    }
    tapHomeRow(member, member.getString(R.string.tip_3_title));
    idle();
    // tip_3 switches the bottom bar to groupCreateTab instead of starting a screen.
    assertEquals(R.id.groupCreateTab, ((BottomNavigationView) member.findViewById(R.id.bottom_navigation)).getSelectedItemId());
  }

  @Test
  public void fraudBeaconRunsOnlyWhenTheServerAsksForIt() throws Exception {
    signIn();
    main(MainActivity.createLaunchIntent(app));
    // With the MetaData as served, a member's main screen leaves CustomApplication without a
    // beacon.
    assertNull(((CustomApplication) app).getRiskifiedBeacon());

    // The flag is set and the MetaData passed to uz.b.e again before a new MainActivity is built.
    // Only that new screen is expected to start the beacon.
    meta.setFraudPrevention(true);
    com.microsoft.clarity.uz.b.e(app, meta);
    MainActivity main = main(MainActivity.createLaunchIntent(app));
    com.riskified.android_sdk.RiskifiedBeaconMain beacon = ((CustomApplication) app).getRiskifiedBeacon();
    assertNotNull(beacon);
    String first = beacon.getSessionToken();
    assertNotNull(first);
    // postSticky keeps the event in EventBus after delivery, so subscribers registering later also
    // get it. The token read afterwards must be non-null and different from the first.
    EventBus.getDefault().postSticky(new RiskifiedTokenNeedToChangeEvent());
    idle();
    assertNotNull(beacon.getSessionToken());
    assertFalse(first.equals(beacon.getSessionToken()));
    assertTrue(main.isHomeActive());
  }
}
