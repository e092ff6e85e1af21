/*
 * Tests wallet and gift screens against ServerTest's server. The helpers sign up and buy gifts
 * through i and ApiResult, AppStart opens each screen from the intent the step before it started,
 * and runUntil and press drive the main looper and the latest dialog. Each test checks the
 * screen's reaction, and where the outcome lives on the server, it also reads the wallet through Z
 * or the server's log. setUp gives every test a fresh application and client. The tests that open
 * screens begin with AppStart.signedIn, whose result, where used, is the MainActivity.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.GiftIGaveActivity;
import il.co.ellevia.buyme.activities.gifts.GiftToSelectFromInstitutionActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.activities.gifts.BindGiftsActivity;
import il.co.ellevia.buyme.activities.wallet.PhysicalGiftActivity;
import il.co.ellevia.buyme.activities.wallet.SendAgainActivity;
import il.co.ellevia.buyme.activities.wallet.WalletActivity;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.ServerTest;

/** Keeping and passing on gifts through the app's screens: binding a gift card by code, resending a sent gift. */
@RunWith(RobolectricTestRunner.class)
public class KeepingGiftsTest extends ServerTest {
  private Application app;
  private i client;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    client = new i(app);
  }

  private void signUp(String name, String phone, String email) throws Exception {
    ApiResult registered = new ApiResult(app);
    // The answer body is read as a LoginResponse, and its token and user are stored through
    // com.microsoft.clarity.uz.i.
    client.B0(name, phone, email, true, false, registered);
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    new com.microsoft.clarity.uz.i(app).l(login.getToken(), login.getUser());
  }

  private Voucher buyForMyself(int value) throws Exception {
    // The supplier defaults to 1.
    return buyForMyself(value, 1);
  }

  private Voucher buyForMyself(int value, int supplier) throws Exception {
    ApiResult added = new ApiResult(app);
    client.B(null, 0, 1, value, supplier, null, 1, null, null, added);
    String session = new Gson().fromJson(added.await().body, ShoppingCartResponse.class).getCart().getCartSession();
    // Only the cart session and forMySelf are set in the details.
    PurchaseDetails details = new Gson().fromJson(
        "{\"basket\":{\"cartSession\":\"" + session + "\"},\"receiverInfo\":{\"forMySelf\":true}}", PurchaseDetails.class);
    server.approveNextPayment();
    ApiResult paid = new ApiResult(app);
    client.createPurchase(details, null, paid);
    return new Gson().fromJson(paid.await().body, Voucher.class);
  }

  private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    // Gives up quietly after about 1000 rounds, so callers assert afterwards.
    for (int n = 0; n < 1000 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }

  @Test
  public void aGiftCardIsBoundByItsCodeAndExpiryAndAShortCodeIsRefused() throws Exception {
    signUp("Dana Levi", "0501234567", "dana@example.com");
    // Two cards at different suppliers, both bought by the first account before the second user
    // signs in.
    Voucher[] cards = {buyForMyself(150, 1), buyForMyself(100, 2)};
    AppStart.signedIn(server, "noa@example.com", "0527654321", "buyme://assignsettings");
    BindGiftsActivity screen = AppStart.open(BindGiftsActivity.class, AppStart.next());
    TextView code = screen.findViewById(R.id.voucher_input);
    TextView date = screen.findViewById(R.id.date_input);
    for (Voucher card : cards) {
      // The first ten characters of the expiry, a yyyy-MM-dd date, are rewritten as dd-MM-yyyy for
      // the date field.
      date.setText(LocalDate.parse(card.getExpiresAt().substring(0, 10)).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
      if (card == cards[0]) {
        // Only the first card tries a five-digit code first. The field's error is set at once,
        // with no looper idling, and the loop then goes on with the real serial number.
        code.setText("12345");
        screen.findViewById(R.id.submit_voucher_button).performClick();
        assertEquals(app.getString(R.string.supershovar_input_not_valid), String.valueOf(code.getError()));
      }
      code.setText(card.getSerialnumber());
      screen.findViewById(R.id.submit_voucher_button).performClick();
      runUntil(() -> code.getText().length() == 0); // the success dialog empties the fields
      ApiResult wallet = new ApiResult(app);
      client.Z(null, wallet);
      String body = wallet.await().body;
      // Z reads the second user's wallet, and the bound card's web token must appear in it.
      assertTrue("not in the wallet: " + body, body.contains(card.getWebtoken()));
    }
  }

  @Test
  public void aSentGiftIsSentAgainBySmsAndAWrongNumberIsRefused() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    Voucher gift = buyForMyself(100);
    // The gift is opened through a link that carries its web token, not through the wallet.
    AppStart.launch("buyme://givengift?id=" + gift.getWebtoken());
    GiftIGaveActivity page = AppStart.open(GiftIGaveActivity.class, AppStart.next());
    Intent[] again = new Intent[1];
    // The resend button is clicked again each round until a started activity is recorded, because
    // the first clicks may start nothing. The intent is kept in a one-element array because a
    // lambda cannot assign a local variable.
    runUntil(() -> {
      page.findViewById(R.id.event_resend_button).performClick();
      return (again[0] = shadowOf(app).getNextStartedActivity()) != null;
    });
    SendAgainActivity screen = AppStart.open(SendAgainActivity.class, again[0]);
    ((CheckBox) screen.findViewById(R.id.sms_checkbox)).setChecked(true);
    TextView phone = screen.findViewById(R.id.phone_number);

    phone.setText("12345");
    screen.findViewById(R.id.send_button).performClick();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.phone_error).getVisibility());

    phone.setText("0541112222");
    screen.findViewById(R.id.send_button).performClick();
    runUntil(screen::isFinishing);
    assertTrue(screen.isFinishing());
    // The server log is the failure message; any line starting with the SMS prefix for the new
    // number passes.
    assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.startsWith("SMS to 0541112222")));

    page.findViewById(R.id.event_resend_button).performClick();
    SendAgainActivity byMail = AppStart.open(SendAgainActivity.class, AppStart.next());
    ((CheckBox) byMail.findViewById(R.id.email_checkbox)).setChecked(true);
    ((TextView) byMail.findViewById(R.id.email)).setText("avi@example.com");
    // SMS lines are counted before this send, so any SMS it caused would show up as a larger
    // count.
    long texts = server.log().stream().filter(l -> l.startsWith("SMS to ")).count();
    byMail.findViewById(R.id.send_button).performClick();
    runUntil(byMail::isFinishing);
    assertTrue(server.log().toString(), server.log().stream().anyMatch(l -> l.startsWith("MAIL to avi@example.com")));
    assertEquals("the unchecked SMS is not sent", texts, server.log().stream().filter(l -> l.startsWith("SMS to ")).count());
  }

  private void press(int which) {
    // Reads only the latest dialog, so call this after the intended dialog has opened and before
    // another one shows. The cast fails for any dialog that is not an androidx AlertDialog. The
    // idle afterwards lets the click's work run.
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue("no dialog", dialog != null && dialog.isShowing());
    ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aPackageChosenFromASelectionSiteIsTakenIntoTheWallet() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", "https://www.buyme.co.il/links/nope"); // a link that does not exist
    GiftToSelectFromInstitutionActivity none = AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next());
    String info = il.co.ellevia.buyme.bottomsheets.InfoBottomSheet.Companion.getTag();
    // The missing link must end with the info bottom sheet, which is found in the fragment manager
    // by its tag.
    runUntil(() -> none.getSupportFragmentManager().findFragmentByTag(info) != null);
    assertTrue("no notice", none.getSupportFragmentManager().findFragmentByTag(info) != null);
    String[][] picks = {{"1001", "555", "Towel set"}, {"1003", "557", "Dinner for two"}}; // a package to deliver, a gift card
    for (int p = 0; p < 2; p++) {
      ApiResult login = new ApiResult(app);
      // The token in j1's answer becomes the last part of the link launched next.
      client.j1(null, "acme", "staff", picks[p][0], picks[p][1], login);
      String link = new com.google.gson.JsonParser().parse(login.await().body).getAsJsonObject().get("token").getAsString();
      AppStart.launch("https://www.buyme.co.il/links/" + link);
      androidx.recyclerview.widget.RecyclerView rows = AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next())
          .findViewById(R.id.gifts_list);
      // Waits for more than five rows, then lays the list out 20000 px tall so that every row gets
      // a child view to search, not just those that fit on a screen.
      runUntil(() -> rows.getAdapter().getItemCount() > 5);
      rows.measure(0, 0);
      rows.layout(0, 0, 1000, 20000);
      for (int n = 0; n < rows.getChildCount(); n++) {
        TextView name = rows.getChildAt(n).findViewById(R.id.institution_gift_name);
        // Every row showing that name is clicked; contentEquals compares against the CharSequence
        // as shown.
        if (name != null && picks[p][2].contentEquals(name.getText())) rows.getChildAt(n).performClick();
      }
      // Index 0 expects PhysicalGiftActivity and its generate button; index 1 expects
      // GiftLinkActivity and its choose button.
      android.app.Activity screen = p == 0 ? AppStart.open(PhysicalGiftActivity.class, AppStart.next())
          : AppStart.open(il.co.ellevia.buyme.activities.gifts.GiftLinkActivity.class, AppStart.next());
      screen.findViewById(p == 0 ? R.id.generate_button : R.id.choose_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The first positive press confirms. The test then waits for an AlertDialog showing the
      // created-from-link message and presses positive on it as well.
      press(DialogInterface.BUTTON_POSITIVE);
      runUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
          && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
              .toString().equals(app.getString(R.string.voucher_from_link_created_message)));
      press(DialogInterface.BUTTON_POSITIVE);

      assertTrue(screen.isFinishing());
      // getIntExtra returns 0 when extra_tab_id is missing, so a start without the wallet tab
      // fails this check.
      if (p == 0) assertEquals(R.id.walletTab, shadowOf(app).getNextStartedActivity().getIntExtra("extra_tab_id", 0));
      else assertEquals(il.co.ellevia.buyme.activities.gifts.ReceivedGiftActivity.class.getName(), AppStart.next().getComponent().getClassName());
      ApiResult wallet = new ApiResult(app);
      client.Z(null, wallet);
      // split with limit -1 keeps trailing empty parts, so the number of parts minus one is how
      // many times the fromLink marker appears. After pick p there must be p + 1; for example, one
      // marker gives 2 parts and a count of 1.
      assertEquals(wallet.await().body, p + 1, wallet.body.split("\"fromLink\":true", -1).length - 1);
    }
  }

  @Test
  public void theWalletListsMyGiftCardsAtTheSupplierChosenInItsSearch() throws Exception {
    // Three gifts: two at supplier 1, through the default, and one at supplier 2. These are the
    // counts the supplier table below expects.
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    buyForMyself(120);
    buyForMyself(80);
    buyForMyself(100, 2);
    walletRows(main, 1).getChildAt(0).performClick();
    WalletActivity screen = AppStart.open(WalletActivity.class, AppStart.next());
    androidx.appcompat.widget.SearchView search = screen.findViewById(R.id.searchView);
    androidx.cursoradapter.widget.CursorAdapter found = search.getSuggestionsAdapter();
    // With an empty query the suggestions hold more than one row. A query that matches no supplier
    // leaves exactly one row, whose second column is the empty-result text.
    runUntil(() -> found.getCount() > 1);
    search.setQuery("zzz", false); // no supplier by that name
    runUntil(() -> found.getCount() == 1);
    found.getCursor().moveToFirst();
    assertEquals(app.getString(R.string.wallet_empty_search_result_text), found.getCursor().getString(1));

    TextView count = screen.findViewById(R.id.wallet_empty_title);
    for (int[] supplier : new int[][]{{1, 2}, {2, 1}}) { // supplier id, cards there
      search.setQuery("", false);
      runUntil(() -> found.getCount() > 1);
      int row = 0;
      while (found.getCursor().moveToPosition(row) && found.getCursor().getInt(0) != supplier[0]) row++;
      // The row's view is built from the adapter and clicked directly.
      found.getView(row, null, new android.widget.FrameLayout(screen)).performClick();
      String expected = app.getString(R.string.activity_wallet_items_count, String.valueOf(supplier[1]));
      // Both the title text and the list's item count must equal that supplier's card count.
      runUntil(() -> count.getText().toString().equals(expected));
      assertEquals(expected, count.getText().toString());
      assertEquals(supplier[1], ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.wallet_list)).getAdapter().getItemCount());
    }
  }

  /** The wallet tab's rows, read anew. */
  private android.view.ViewGroup walletRows(MainActivity main, int atLeast) throws Exception {
    main.findViewById(R.id.walletTab).performClick();
    android.view.ViewGroup[] rows = new android.view.ViewGroup[1];
    runUntil(() -> {
      // The fragment or its view may not exist yet, which is why both are checked before reading
      // tab_content. rows[0] is set again on every round.
      androidx.fragment.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.jz.r.f2.a());
      return tab != null && tab.getView() != null && (rows[0] = tab.requireView().findViewById(R.id.tab_content)).getChildCount() >= atLeast;
    });
    return rows[0];
  }

  /** A package chosen by its codes (and the link's own code, where it has one) through the selection site's REST calls. */
  private void choosePackage(String code1, String code2, String pin) throws Exception {
    ApiResult login = new ApiResult(app);
    client.j1(null, "acme", "staff", code1, code2, login);
    String link = new com.google.gson.JsonParser().parse(login.await().body).getAsJsonObject().get("token").getAsString();
    String token = null;
    // The pin step runs only when a pin is given; its answer's token then goes to P, and otherwise
    // P gets null.
    if (pin != null) {
      ApiResult entered = new ApiResult(app);
      client.k1(pin, link, entered);
      token = new com.google.gson.JsonParser().parse(entered.await().body).getAsJsonObject().get("token").getAsString();
    }
    ApiResult chosen = new ApiResult(app);
    client.P(link, token, "301", null, chosen); // the Towel set
    // Only waits for the answer; nothing in it is checked.
    chosen.await();
  }

  @Test
  public void aPackageInTheWalletIsShownReadOnlyAndRemovedOnlyWhenTheRemovalIsConfirmed() throws Exception {
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // One package without a pin and one with a pin, so both paths of choosePackage put a row in
    // the wallet.
    choosePackage("1001", "555", null);
    choosePackage("1002", "556", "4321");
    // Each round removes one package. Child 0 is skipped but counted in atLeast, so the rounds
    // need 3 children and then 2.
    for (int left = 2; left > 0; left--) {
      android.view.ViewGroup rows = walletRows(main, 1 + left);
      // Goes from the last child down to child 1 and clicks every row whose text starts with the
      // package's name. Each child is cast to TextView.
      for (int n = rows.getChildCount() - 1; n > 0; n--) {
        if (((TextView) rows.getChildAt(n)).getText().toString().startsWith("Towel set")) rows.getChildAt(n).performClick();
      }
      il.co.ellevia.buyme.activities.wallet.ViewOnlyPhysicalGiftActivity screen =
          AppStart.open(il.co.ellevia.buyme.activities.wallet.ViewOnlyPhysicalGiftActivity.class, AppStart.next());
      Voucher shown = screen.getIntent().getParcelableExtra("voucher");
      java.util.ArrayList<android.view.View> sender = new java.util.ArrayList<>(); // the site's sender, as its link's header says
      // Exactly one view must show the sender text formatted with the site's name.
      screen.getWindow().getDecorView().findViewsWithText(sender, screen.getString(R.string.sender_details_text, "Acme"), android.view.View.FIND_VIEWS_WITH_TEXT);
      assertEquals(1, sender.size());
      screen.findViewById(R.id.show_more_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      press(DialogInterface.BUTTON_POSITIVE); // the removal cancelled
      // In this dialog the positive button cancels and the negative button removes; the screen
      // must stay open after a cancel.
      assertTrue("closed on cancel", !screen.isFinishing());

      screen.findViewById(R.id.show_more_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      press(DialogInterface.BUTTON_NEGATIVE);
      runUntil(screen::isFinishing);
      assertTrue(screen.isFinishing());
      ApiResult wallet = new ApiResult(app);
      client.Z(null, wallet);
      // The removed package's web token must be gone from the wallet answer before the next round
      // removes the other package.
      assertTrue(wallet.await().body, !wallet.body.contains(shown.getWebtoken()));
    }
  }
}
