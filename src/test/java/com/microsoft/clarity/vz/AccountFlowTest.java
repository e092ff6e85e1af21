/*
 * Runs its cases against the server that ServerTest holds. Each call on i gets an ApiResult, whose
 * await() idles the main looper until the answer comes in. Screens are opened from the intents
 * that AppStart records. The first test walks one account through its steps in a fixed order, and
 * the order matters: the early login has to come before the confirmation. The second test buys two
 * gifts while the buyer is signed in, calls k() on a new com.microsoft.clarity.uz.i, and then
 * takes each gift link through the code screen.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.VoucherVerificationOtpActivity;
import il.co.ellevia.buyme.activities.gifts.GiftToSelectFromInstitutionActivity;
import il.co.ellevia.buyme.activities.gifts.ReceivedGiftActivity;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.ServerTest;

/** Sign-up, mail confirmation and login through the app's REST client and session store; a gift confirmed with a one-time code. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest extends ServerTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void registeredUserConfirmsMailLogsInAndIsKnownByToken() throws Exception {
    i client = new i(context);
    ApiResult registered = new ApiResult(context);
    client.A0("Dana", "Levi", "dana@example.com", "0501234567", "secret1", registered);
    // ApiResult sets code only in its i override, so 0 means that override never ran with any
    // other code.
    assertEquals(0, registered.await().code);

    ApiResult early = new ApiResult(context);
    client.q0("dana@example.com", "secret1", early);
    // This login comes before the confirmation step below and must be answered with 425.
    assertEquals(425, early.await().code);

    // The confirmation key is read from the server's record of the address, not from any screen.
    String key = server.lastCode("dana@example.com");
    assertNotNull(key);
    ApiResult confirmed = new ApiResult(context);
    client.g1(key, confirmed);
    assertEquals(0, confirmed.await().code);

    ApiResult wrong = new ApiResult(context);
    client.q0("dana@example.com", "nope", wrong);
    // Any code from 400 up passes; the exact value is not fixed.
    assertTrue(wrong.await().code >= 400);

    ApiResult login = new ApiResult(context);
    client.q0("dana@example.com", "secret1", login);
    // Only this successful login's body is parsed; its token is then stored through session.l
    // below.
    UserInfo user = new Gson().fromJson(login.await().body, UserInfo.class);
    assertNotNull(user.getToken());

    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(context);
    session.l(user.getToken(), user);
    assertTrue(session.A());

    ApiResult me = new ApiResult(context);
    // This is a new i, and z0 gets only the callback, so the mail address it returns does not come
    // from this call's arguments.
    new i(context).z0(me);
    assertEquals("dana@example.com", new Gson().fromJson(me.await().body, UserInfo.class).getEmail());
  }

  /** A gift opened from its web link on a phone where nobody is signed in asks for the code sent to the gift's address:
   * by a call for a gift sent to a phone, by mail (after the first code's time runs out) for one sent to a mail address. */
  @Test
  public void aGiftFromItsLinkOpensWithTheCodeSentToItsAddress() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // Each row holds the gift's web token, the address its code goes to, and the id name of the
    // button that sends the code to that kind of address. Both buy calls run here, before k() on
    // the next line.
    String[][] gifts = {{buy("\"phone\":\"0541112222\""), "0541112222", "otp_send_call_button"},
        {buy("\"email\":\"avi@example.com\""), "avi@example.com", "otp_resend_button"}};
    new com.microsoft.clarity.uz.i(context).k();
    for (String[] gift : gifts) {
      AppStart.launch("https://www.buyme.co.il/giftcard/" + gift[0]);
      AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next());
      VoucherVerificationOtpActivity otp = AppStart.open(VoucherVerificationOtpActivity.class, AppStart.next());
      // The button is looked up by its id name at run time, so each row can name a different
      // button.
      View send = otp.findViewById(context.getResources().getIdentifier(gift[2], "id", context.getPackageName()));
      // Idles the main looper one simulated second at a time, for up to 200 seconds, until the
      // send button shows.
      for (int s = 0; s < 200 && !send.isShown(); s++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
      send.performClick();
      runUntil(() -> server.lastCode(gift[1]) != null);
      TextView code = otp.findViewById(R.id.otp_input);
      // The wrong code is whichever of the two six-digit strings differs from the one sent, so the
      // error check works whatever code the server chose.
      code.setText("000000".equals(server.lastCode(gift[1])) ? "111111" : "000000");
      runUntil(() -> otp.findViewById(R.id.otp_error_text).isShown());
      assertTrue(otp.findViewById(R.id.otp_error_text).isShown());
      code.setText(server.lastCode(gift[1]));
      // The code screen finishing shows that the right code was accepted. The next started intent
      // then opens the gift screen again.
      runUntil(otp::isFinishing);
      AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next());
      Intent opened = AppStart.next();
      assertEquals(ReceivedGiftActivity.class.getName(), opened.getComponent().getClassName());
      // The voucher passed to ReceivedGiftActivity must carry the token that buy returned for this
      // row.
      assertEquals(gift[0], ((Voucher) opened.getParcelableExtra(ReceivedGiftActivity.VOUCHER_EXTRA)).getWebtoken());
    }
  }

  /** A Pasta Place card bought by the signed-in user for the receiver given; its web token. */
  private String buy(String receiver) throws Exception {
    i client = new i(context);
    ApiResult added = new ApiResult(context);
    client.B(null, 0, 1, 100, 2, null, 1, null, null, added);
    String session = new Gson().fromJson(added.await().body, ShoppingCartResponse.class).getCart().getCartSession();
    // The details are built from JSON, so only the cart session and the receiver are set. receiver
    // is pasted in as raw JSON and must be a valid key and value pair.
    PurchaseDetails details = new Gson().fromJson("{\"basket\":{\"cartSession\":\"" + session
        + "\"},\"receiverInfo\":{\"forMySelf\":false,\"fullName\":\"Avi\"," + receiver + "}}", PurchaseDetails.class);
    // Called right before createPurchase, so no other purchase can come between the two.
    server.approveNextPayment();
    ApiResult paid = new ApiResult(context);
    client.createPurchase(details, null, paid);
    return new Gson().fromJson(paid.await().body, Voucher.class).getWebtoken();
  }

  private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    // Runs up to 1000 rounds of 10 ms of looper time plus 10 ms of real sleep. It returns without
    // failing when time runs out, so callers check the condition themselves afterwards.
    for (int n = 0; n < 1000 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }
}
