/*
 * Walks a receiver through gift screens. Each test first buys or sends vouchers through client
 * calls, approving each payment beforehand. It then launches links through AppStart and builds
 * each started activity in turn. Covered are redeeming a card at a store, thanking the sender, the
 * list and page of gifts sent, an employer's selection site opened by codes, opening a new wallet
 * gift by swiping, and a gift for another phone number that opens only after a code. Waits use
 * runUntil, which pumps the main looper until a condition holds or about 10 s of sleeping pass.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.VoucherVerificationOtpActivity;
import il.co.ellevia.buyme.activities.acquire.AcquireFlowActivity;
import il.co.ellevia.buyme.activities.gifts.GiftIGaveActivity;
import il.co.ellevia.buyme.activities.gifts.GiftLinkActivity;
import il.co.ellevia.buyme.activities.gifts.GiftToSelectFromInstitutionActivity;
import il.co.ellevia.buyme.bottomsheets.InsertLinkCodeBottomSheet;
import il.co.ellevia.buyme.activities.gifts.GiftsIGaveActivity;
import il.co.ellevia.buyme.activities.gifts.ReceivedGiftActivity;
import il.co.ellevia.buyme.activities.wallet.SendAgainActivity;
import il.co.ellevia.buyme.activities.gifts.UnviewedGiftActivity;
import il.co.ellevia.buyme.bottomsheets.OptionsBottomSheet;
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.ServerTest;

/** Receiving and redeeming gifts through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingGiftsTest extends ServerTest {
  /**
   * setUp signs a user in through AppStart.signedIn before every test, so each purchase below is
   * made by that user.
   */
  private Application app;
  private i client;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    client = new i(app);
    il.co.ellevia.buyme.AppStart.signedIn(server, "dana@example.com", "0501234567", null);
  }

  private Voucher buyForMyself(int value) throws Exception {
    return buy(value, 2, "{\"forMySelf\":true}"); // a Pasta Place card
  }

  /** A card bought at the supplier and sent to the phone. */
  private Voucher sendTo(String phone, int value, int supplier) throws Exception {
    return buy(value, supplier, "{\"forMySelf\":false,\"fullName\":\"Avi\",\"phone\":\"" + phone + "\"}");
  }

  /**
   * Adds value as one item of the given supplier to a cart, wraps its session and the receiver
   * JSON in PurchaseDetails, approves the next payment and parses the paid body as a Voucher.
   * Because approval comes first, the purchase is expected to go through at once.
   */
  private Voucher buy(int value, int supplier, String receiver) throws Exception {
    ApiResult added = new ApiResult(app);
    client.B(null, 0, 1, value, supplier, null, 1, null, null, added);
    String session = new Gson().fromJson(added.await().body, ShoppingCartResponse.class).getCart().getCartSession();
    PurchaseDetails details = new Gson().fromJson(
        "{\"basket\":{\"cartSession\":\"" + session + "\"},\"receiverInfo\":" + receiver + "}", PurchaseDetails.class);
    server.approveNextPayment();
    ApiResult paid = new ApiResult(app);
    client.createPurchase(details, null, paid);
    return new Gson().fromJson(paid.await().body, Voucher.class);
  }

  /**
   * Takes the next started activity. If none was started the intent is null and the class check
   * throws.
   */
  private <T extends Activity> T open(Class<T> type) {
    return open(type, shadowOf(app).getNextStartedActivity());
  }

  private <T extends Activity> T open(Class<T> type, Intent intent) {
    // The class is checked before building, so a wrong screen fails with a clear message.
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /**
   * Up to 1000 rounds, each advancing the looper 10 ms and sleeping 10 ms. It returns quietly on
   * timeout, so callers assert afterwards where it matters.
   */
  private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int n = 0; n < 1000 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }

  /**
   * Fetches the voucher by webtoken and returns the raw body, which the tests search as text.
   */
  private String fetch(Voucher voucher) throws Exception {
    ApiResult fetched = new ApiResult(app);
    client.h0(voucher.getWebtoken(), fetched);
    return fetched.await().body;
  }

  /** The gift's page, opened from the app's start by its mygift link, once its voucher has been read. */
  private ReceivedGiftActivity received(Voucher voucher) throws Exception {
    // The link first starts GiftToSelectFromInstitutionActivity, which must be built before it
    // starts ReceivedGiftActivity. The page counts as ready when the enlarge button turns visible.
    il.co.ellevia.buyme.AppStart.launch("buyme://mygift?id=" + voucher.getWebtoken());
    il.co.ellevia.buyme.AppStart.open(GiftToSelectFromInstitutionActivity.class, il.co.ellevia.buyme.AppStart.next());
    ReceivedGiftActivity gift = il.co.ellevia.buyme.AppStart.open(ReceivedGiftActivity.class, il.co.ellevia.buyme.AppStart.next());
    runUntil(() -> gift.findViewById(R.id.voucher_enlarge_button).getVisibility() == android.view.View.VISIBLE);
    return gift;
  }

  @Test
  public void aReceivedGiftCardShowsItsCodeAndIsRedeemedAtTheStoreWhoseCodeIsGiven() throws Exception {
    // Each pair is {value, amount to redeem}. The 200 card closes the sheet with option_close and
    // also tries a wrong store code; the 120 card uses option_cancel. Expected balances are 200 −
    // 50 = 150 and 120 − 30 = 90.
    for (int[] card : new int[][]{{200, 50}, {120, 30}}) {
    Voucher voucher = buyForMyself(card[0]);

    ReceivedGiftActivity gift = received(voucher);
    android.view.View redeem = gift.findViewById(R.id.voucher_enlarge_button);
    // Spaces are removed from the shown serial before comparing it with the voucher's.
    String shown = ((TextView) gift.findViewById(R.id.voucher_serial)).getText().toString().replace(" ", "");
    assertEquals(voucher.getSerialnumber(), shown);
    redeem.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    OptionsBottomSheet sheet = (OptionsBottomSheet) gift.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.tag);
    // The closing choices only close the sheet; the confirming one starts the redemption.
    sheet.requireView().findViewById(card[0] == 200 ? R.id.option_close : R.id.option_cancel).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // After a closing choice nothing is started and the sheet is gone.
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    assertEquals(null, gift.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.tag));
    redeem.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    sheet = (OptionsBottomSheet) gift.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.tag);
    assertEquals(app.getString(R.string.options_confirm), ((TextView) sheet.requireView().findViewById(R.id.option_confirm)).getText().toString());
    sheet.requireView().findViewById(R.id.option_confirm).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(app).getNextStartedActivity();
    // Confirming starts a screen carrying the voucher under extra_voucher.
    assertEquals(voucher.getWebtoken(), ((Voucher) next.getParcelableExtra("extra_voucher")).getWebtoken());
    AcquireFlowActivity screen = open(AcquireFlowActivity.class, next);
    shadowOf(Looper.getMainLooper()).idle();
    ((TextView) screen.findViewById(R.id.acquire_amount_input)).setText(String.valueOf(card[1]));
    screen.findViewById(R.id.acquire_continue_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    TextView code = screen.findViewById(R.id.acquire_store_code_input);
    if (card[0] == 200) {
    // The wrong code must bring up a dialog that is not a ProgressDialog. The store-code input
    // still being present shows the step was not left.
    code.setText("0000");
    screen.findViewById(R.id.acquire_continue_button).performClick();
    runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
    assertTrue("left the store-code step", screen.findViewById(R.id.acquire_store_code_input) != null);
    ShadowDialog.getLatestDialog().dismiss();
    }

    code.setText("2222");
    screen.findViewById(R.id.acquire_continue_button).performClick();
    // With the accepted code the input disappears. A second press of continue then leads to the
    // sheet tagged by py.e.f2.a().
    runUntil(() -> screen.findViewById(R.id.acquire_store_code_input) == null);
    screen.findViewById(R.id.acquire_continue_button).performClick();
    String thanks = com.microsoft.clarity.py.e.f2.a();
    runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(thanks) != null);
    assertTrue("no thanks sheet", screen.getSupportFragmentManager().findFragmentByTag(thanks) != null);
    String after = fetch(voucher);
    // The body must contain the remaining amount as a whole number, such as 150.
    assertTrue(after, after.contains("\"amount\":" + (card[0] - card[1])));
    }
  }

  @Test
  public void theReceiverThanksTheSenderWithAReadyNoteOrAnOwnMessage() throws Exception {
    for (int option = 0; option < 2; option++) {
    // Values 100 and 150 give the two rounds different vouchers.
    Voucher voucher = buyForMyself(100 + 50 * option);

    ReceivedGiftActivity gift = received(voucher);
    // AppStart.view gets an object by the name L, and its public field h is read reflectively and
    // clicked. Renaming either breaks the test only at run time.
    Object greeting = il.co.ellevia.buyme.AppStart.view(gift, "L");
    ((android.view.View) greeting.getClass().getField("h").get(greeting)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The positive button of the dialog that click opened starts ReceiveGiftSummaryActivity.
    ReceiveGiftSummaryActivity screen = open(ReceiveGiftSummaryActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    android.view.View send = screen.findViewById(R.id.receive_thanks_send);
    // Send stays disabled until a note is chosen.
    assertTrue("sendable without a note", !send.isEnabled());

    android.view.ViewGroup notes = screen.findViewById(R.id.receive_thanks_options);
    String note;
    if (option == 0) {
      // Option 0 picks the first ready note, whose text is entry 0 of thanks_options_messages.
      // Option 1 picks the last child, which opens a sheet for an own message.
      notes.getChildAt(option).performClick();
      send.performClick();
      note = app.getResources().getStringArray(R.array.thanks_options_messages)[option];
    } else { // an own message, typed in its sheet
      notes.getChildAt(notes.getChildCount() - 1).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The own-message sheet lives in the child fragment manager of the screen's first fragment,
      // under AddGiftMessageBottomSheet's tag.
      androidx.fragment.app.Fragment form = screen.getSupportFragmentManager().getFragments().get(0);
      android.view.View own = form.getChildFragmentManager()
          .findFragmentByTag(il.co.ellevia.buyme.bottomsheets.AddGiftMessageBottomSheet.Companion.getTag()).requireView();
      note = "Thank you so much, it made my day";
      ((TextView) own.findViewById(R.id.message_input)).setText(note);
      own.findViewById(R.id.send_button).performClick();
    }
    runUntil(() -> screen.findViewById(R.id.receive_thanks_sent_close) != null);
    screen.findViewById(R.id.receive_thanks_sent_close).performClick();
    assertTrue(screen.isFinishing());
    // The voucher fetched afterwards must contain the sent note in its body.
    assertTrue(fetch(voucher), fetch(voucher).contains(note));
    }
  }

  @Test
  public void aGiftISentIsListedAndItsPageOffersToSendItAgain() throws Exception {
    String[] phones = {"0541112222", "0549998888", "0547776666"};
    for (int n = 1; n <= phones.length; n++) { // the newest is listed first; all are listed, a page of one at a time
      Voucher sent = sendTo(phones[n - 1], 100, 2);
      il.co.ellevia.buyme.AppStart.launch("buyme://givengift");
      GiftsIGaveActivity list = open(GiftsIGaveActivity.class, il.co.ellevia.buyme.AppStart.next());
      androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.gifts_list);
      // count copies n because a lambda may capture only effectively final locals. Round n waits
      // for n items, and child 0 must be the gift just sent.
      int count = n;
      runUntil(() -> {
        // Measuring and laying out the list in a 1000 × 2000 box on each poll creates child views,
        // which getChildAt(0) needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.getAdapter().getItemCount() == count;
      });
      assertEquals(n, rows.getAdapter().getItemCount());
      rows.getChildAt(0).performClick();

      GiftIGaveActivity page = open(GiftIGaveActivity.class);
      assertEquals(sent.getWebtoken(), ((Voucher) page.getIntent().getParcelableExtra(GiftIGaveActivity.VOUCHER_EXTRA_KEY)).getWebtoken());
      page.findViewById(R.id.event_resend_button).performClick();
      Intent again = shadowOf(app).getNextStartedActivity();
      assertEquals(SendAgainActivity.class.getName(), again.getComponent().getClassName());
    }

    // An id that matches no gift must end with an alert dialog shown on GiftIGaveActivity.
    il.co.ellevia.buyme.AppStart.launch("buyme://givengift?id=nope"); // a gift id that is no one's
    open(GiftIGaveActivity.class, il.co.ellevia.buyme.AppStart.next());
    runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
    assertTrue("no error shown", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test
  public void anEmployersSelectionSiteOpensWithItsCodesAndAChosenGiftOpensItsPage() throws Exception {
    // The site asks for codes in InsertLinkCodeBottomSheet. Password 1001 with code 999 must mark
    // one of the two inputs as wrong, and either one is accepted.
    il.co.ellevia.buyme.AppStart.launch("https://www.buyme.co.il/codes/acme/staff");
    GiftToSelectFromInstitutionActivity site = open(GiftToSelectFromInstitutionActivity.class, il.co.ellevia.buyme.AppStart.next());
    String tag = InsertLinkCodeBottomSheet.Companion.getTag();
    runUntil(() -> site.getSupportFragmentManager().findFragmentByTag(tag) != null);
    android.view.View sheet = site.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    ((TextView) sheet.findViewById(R.id.password_input)).setText("1001");
    ((TextView) sheet.findViewById(R.id.code_input)).setText("999");
    sheet.findViewById(R.id.submit_button).performClick();
    runUntil(() -> sheet.findViewById(R.id.code_error).getVisibility() == android.view.View.VISIBLE
        || sheet.findViewById(R.id.password_error).getVisibility() == android.view.View.VISIBLE);
    assertTrue("wrong codes not marked", sheet.findViewById(R.id.code_error).getVisibility() == android.view.View.VISIBLE
        || sheet.findViewById(R.id.password_error).getVisibility() == android.view.View.VISIBLE);

    ((TextView) sheet.findViewById(R.id.code_input)).setText("555");
    // With code 555 the list fills; more than 5 items is taken as loaded.
    sheet.findViewById(R.id.submit_button).performClick();
    androidx.recyclerview.widget.RecyclerView rows = site.findViewById(R.id.gifts_list);
    runUntil(() -> rows.getAdapter().getItemCount() > 5);
    rows.measure(0, 0);
    // A 20000 px tall layout attaches many rows at once. The first child holding
    // institution_gift_name is the row clicked.
    rows.layout(0, 0, 1000, 20000);
    android.view.View gift = null;
    for (int n = 0; n < rows.getChildCount() && gift == null; n++) {
      if (rows.getChildAt(n).findViewById(R.id.institution_gift_name) != null) gift = rows.getChildAt(n);
    }
    assertTrue("no gift row", gift != null);
    gift.performClick();
    // A one-element array lets the lambda hand back the intent it found, since captured locals
    // must be effectively final.
    Intent[] next = new Intent[1];
    runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(GiftLinkActivity.class.getName(), next[0].getComponent().getClassName());

    ApiResult login = new ApiResult(app); // Avi's link, locked by its own code
    // The token field of j1's JSON response forms the path of the link launched next. Its sheet
    // then gets only a password.
    client.j1(null, "acme", "staff", "1002", "556", login);
    String link = new com.google.gson.JsonParser().parse(login.await().body).getAsJsonObject().get("token").getAsString();
    il.co.ellevia.buyme.AppStart.launch("https://www.buyme.co.il/links/" + link);
    GiftToSelectFromInstitutionActivity locked = open(GiftToSelectFromInstitutionActivity.class, il.co.ellevia.buyme.AppStart.next());
    runUntil(() -> locked.getSupportFragmentManager().findFragmentByTag(tag) != null);
    android.view.View pin = locked.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    ((TextView) pin.findViewById(R.id.password_input)).setText("4321");
    pin.findViewById(R.id.submit_button).performClick();
    androidx.recyclerview.widget.RecyclerView items = locked.findViewById(R.id.gifts_list);
    runUntil(() -> items.getAdapter().getItemCount() > 5);
    assertTrue(items.getAdapter().getItemCount() > 5);
  }

  /**
   * Sends down, move and up events 10 ms apart, with the move at half the offset. For dx = −400,
   * dy = 0, x goes 200, 0, −200 while y stays 200.
   */
  private static void swipe(Activity screen, float dx, float dy) {
    long t = android.os.SystemClock.uptimeMillis();
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 200, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
  }

  @Test
  public void aNewGiftInTheWalletOpensBySwipingSidewaysToItsGreeting() throws Exception {
    // Both gifts go to the phone of the user signed in next, so they reach that user's wallet as
    // new gifts.
    Voucher[] gifts = {sendTo("0527654321", 100, 2), sendTo("0527654321", 150, 3)};
    il.co.ellevia.buyme.activities.gifts.MainActivity main = il.co.ellevia.buyme.AppStart.signedIn(server, "noa@example.com", "0527654321", null);
    for (Voucher gift : gifts) {
      main.findViewById(R.id.walletTab).performClick();
      android.view.ViewGroup[] rows = new android.view.ViewGroup[1];
      // Waits for more than 2 children in the tab content. Each child is cast to TextView and
      // matched by text starting with the gift's title, a space and its amount as Java's string
      // concatenation prints it.
      runUntil(() -> (rows[0] = main.findViewById(R.id.tab_content)) != null && rows[0].getChildCount() > 2);
      for (int n = 0; n < rows[0].getChildCount(); n++) {
        if (((TextView) rows[0].getChildAt(n)).getText().toString().startsWith(gift.getTitle() + " " + gift.getAmount())) rows[0].getChildAt(n).performClick();
      }
      // windowFocusChanged(true) reports the window as focused to the screen.
      UnviewedGiftActivity screen = Robolectric.buildActivity(UnviewedGiftActivity.class, il.co.ellevia.buyme.AppStart.next())
          .setup().windowFocusChanged(true).get();
      // The window shown: Robolectric hands no aggregated visibility to the animation's view, which waits for it to play.
      screen.findViewById(R.id.gift_animation).onVisibilityAggregated(true);
      // 3 s of looper time lets posted animation work run before any swipe.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
      if (gift == gifts[0]) { // an upward swipe leaves the gift wrapped
        swipe(screen, 0, -400);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // After the upward swipe no fragment exists under the py.b2.a() tag.
        assertTrue("opened by an upward swipe", screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.b2.a()) == null);
      }
      // A leftward swipe brings up an AlertDialog. Its positive button starts
      // ReceiveGiftSummaryActivity with this gift's voucher and finishes the screen.
      swipe(screen, -400, 0);
      runUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
      ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = il.co.ellevia.buyme.AppStart.next();
      assertEquals(ReceiveGiftSummaryActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(gift.getWebtoken(), ((Voucher) next.getParcelableExtra("extra_voucher")).getWebtoken());
      assertTrue(screen.isFinishing());
    }
  }

  @Test
  public void aGiftSentToAnotherNumberOpensOnlyWithTheCodeSentToItAndThenStaysOpen() throws Exception {
    // Both gifts go to a number other than the signed-in user's, so opening each one starts
    // VoucherVerificationOtpActivity.
    Voucher[] gifts = {sendTo("0541112222", 100, 2), sendTo("0541112222", 150, 3)};
    il.co.ellevia.buyme.AppStart.signedIn(server, "noa@example.com", "0527654321", null);
    for (Voucher gift : gifts) {
    il.co.ellevia.buyme.AppStart.launch("buyme://mygift?id=" + gift.getWebtoken());
    open(GiftToSelectFromInstitutionActivity.class, il.co.ellevia.buyme.AppStart.next());
    Intent[] next = new Intent[1];
    runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    VoucherVerificationOtpActivity otp = Robolectric.buildActivity(VoucherVerificationOtpActivity.class, next[0]).setup().get();
    // The previous code, null on the first round, is kept so the wait ends only when a new code is
    // recorded, by SMS or by call.
    String before = server.lastCode("0541112222");
    otp.findViewById(gift == gifts[0] ? R.id.otp_send_sms_button : R.id.otp_send_call_button).performClick();
    runUntil(() -> server.lastCode("0541112222") != null && !server.lastCode("0541112222").equals(before));
    TextView code = otp.findViewById(R.id.otp_input);

    if (gift == gifts[0]) {
      // Picks whichever of 000000 and 111111 differs from the real code, so the typed code is
      // always wrong and the error text must show.
      code.setText("000000".equals(server.lastCode("0541112222")) ? "111111" : "000000");
      runUntil(() -> otp.findViewById(R.id.otp_error_text).getVisibility() == android.view.View.VISIBLE);
      assertEquals(android.view.View.VISIBLE, otp.findViewById(R.id.otp_error_text).getVisibility());
    }

    // Typing the real code finishes the screen with no button press, and the selection screen is
    // started again.
    code.setText(server.lastCode("0541112222"));
    runUntil(() -> otp.isFinishing());
    Intent back = shadowOf(app).getNextStartedActivity();
    assertEquals(GiftToSelectFromInstitutionActivity.class.getName(), back.getComponent().getClassName());
    Robolectric.buildActivity(GiftToSelectFromInstitutionActivity.class, back).setup();
    runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertEquals(ReceivedGiftActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals(gift.getWebtoken(), ((Voucher) next[0].getParcelableExtra(ReceivedGiftActivity.VOUCHER_EXTRA)).getWebtoken());
    // the gift's page reads it again by its id: once passed, the code is not asked again (a 2FA answer leaves it loading)
    android.view.View loading = (android.view.View) il.co.ellevia.buyme.AppStart.view(Robolectric.buildActivity(ReceivedGiftActivity.class, next[0]).setup().get(), "I");
    il.co.ellevia.buyme.AppStart.runUntil(() -> loading.getVisibility() == android.view.View.GONE);
    assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
  }
}
