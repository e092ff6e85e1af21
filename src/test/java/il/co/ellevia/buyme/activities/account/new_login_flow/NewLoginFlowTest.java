/*
 * Covers the new sign-in screens against the test server: new registration, sign-in with a mailed
 * code, password sign-in, a reminder link opened after sign-in, the forgotten-password mail, and
 * Google sign-in. Accounts are seeded with post or AppStart.call, and every code is read back from
 * the server with lastCode. enterEmail runs the first start from the launcher up to the email
 * screen and returns the intent of the code screen. Each later screen is opened from the intent
 * its predecessor started, and next() fails if none appears. The user object from x() is checked
 * once a flow ends.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static il.co.ellevia.buyme.AppStart.click;
import static il.co.ellevia.buyme.AppStart.next;
import static il.co.ellevia.buyme.AppStart.open;
import static il.co.ellevia.buyme.AppStart.type;
import static il.co.ellevia.buyme.AppStart.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.WebViewActivity;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.account.SmsVerifiedActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.activities.account.new_login_flow.email_verification.EmailVerificationActivity;
import il.co.ellevia.buyme.activities.account.new_login_flow.sms_verification.NewSmsVerificationActivity;
import il.co.ellevia.buyme.bottomsheets.EnterPhoneNumberBottomSheet;
import il.co.ellevia.buyme.components.CustomEditText;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.ServerTest;

/** The new sign-in screens from the app's first start (onboarding skipped, landing page): register (changing the mobile on the code screen), sign in with a mailed code, sign in with a password. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginFlowTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void newAddressRegistersAndVerifiesTheMobile() throws Exception {
    // A new address gets a mailed code; entering it leads to the registration form.
    EmailVerificationActivity code = open(EmailVerificationActivity.class, enterEmail("noa@example.com"));
    type(code, "h", server.lastCode("noa@example.com"));
    click(code, "d");

    RegistrationActivity form = open(RegistrationActivity.class, next());
    // The terms checkbox text carries two clickable spans. Each one must open WebViewActivity, and
    // the HTML loaded there is collected and checked in order.
    CheckBox terms = (CheckBox) view(form, "c_3");
    android.text.Spanned links = (android.text.Spanned) terms.getText();
    List<String> pages = new ArrayList<>();
    WebView web = null;
    for (android.text.style.ClickableSpan link : links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)) {
      link.onClick(terms);
      WebViewActivity page = open(WebViewActivity.class, next());
      // The page content arrives after a server call, so the loop idles for up to 1000 rounds
      // until loadDataWithBaseURL has been called.
      for (int n = 0; n < 1000 && shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() == null; n++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      pages.add(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
      // web keeps the last page's WebView for the link-handling checks that follow.
      web = page.findViewById(R.id.web_view);
    }
    assertTrue(pages.toString(), pages.size() == 2 && pages.get(0).contains("Stand-in privacy page") && pages.get(1).contains("Stand-in terms of use"));
    // Links on the page: mail goes to a mail app, the site's own pages to another app, other sites load in the page.
    for (String link : new String[] {"mailto:help@example.com", "https://www.buyme.co.il/faq"}) {
      // Every link is intercepted. A mailto link goes out as ACTION_SENDTO and a page of the app's
      // own site as ACTION_VIEW, each checked against the started intent.
      assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
      Intent out = next();
      assertEquals((link.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW) + " " + link, out.getAction() + " " + out.getDataString());
    }
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/a"));
    // A link to another site is also intercepted, but it is loaded into the same view rather than
    // handed to another app.
    assertEquals("https://example.org/a", shadowOf(web).getLastLoadedUrl());
    type(form, "d", "Noa");
    type(form, "e", "0529876543");
    ((CheckBox) view(form, "c_3")).setChecked(true);
    click(form, "f");
    // A one-word name flags the name field; two words let the form go on to the SMS code screen.
    assertTrue(((CustomEditText) view(form, "d")).isError());
    type(form, "d", "Noa Cohen");
    click(form, "f");

    NewSmsVerificationActivity sms = open(NewSmsVerificationActivity.class, next());
    // Idling commits the fragment transaction, so the bottom sheet can be found by its tag.
    click(sms, "c_3");
    shadowOf(Looper.getMainLooper()).idle();
    EnterPhoneNumberBottomSheet sheet = (EnterPhoneNumberBottomSheet) sms.getSupportFragmentManager()
        .findFragmentByTag(EnterPhoneNumberBottomSheet.Companion.getTag());
    type(sheet, "d", "052987");
    click(sheet, "c_3");
    // A six-digit number is flagged. A ten-digit one is accepted, and the server sends a new code
    // to it.
    assertTrue(((CustomEditText) view(sheet, "d")).isError());
    type(sheet, "d", "0521112233");
    click(sheet, "c_3");
    String smsCode = null;
    // Polls the server for up to 1000 rounds until a code for the new number exists.
    for (int n = 0; n < 1000 && smsCode == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      smsCode = server.lastCode("0521112233");
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("SMS receiver not exported", shadowOf(app).getRegisteredReceivers().stream().anyMatch(r ->
        r.intentFilter.hasAction(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION) && (r.flags & android.content.Context.RECEIVER_EXPORTED) != 0));
    ((EditText) view(sms, "e")).setText(smsCode);

    // Typing the code alone submits it, with no button pressed. The welcome screen's b button then
    // leads to MainActivity.
    click(open(SmsVerifiedActivity.class, next()), "b");
    MainActivity main = open(MainActivity.class, next());
    UserInfo user = new com.microsoft.clarity.uz.i(app).x();
    assertEquals("noa@example.com", user.getEmail());
    // The stored mobile is the one entered on the sheet, not the one typed on the form.
    assertEquals("0521112233", user.getMobile());
    assertTrue(user.getMobileVerified());

    // Signed out, the main screen's wallet tab asks to connect: another new address registers with the mobile it gives.
    new com.microsoft.clarity.uz.i(app).k();
    // With no signed-in user, the wallet tab opens the landing page, whose b button carries the
    // email sign-in label.
    main.findViewById(R.id.walletTab).performClick();
    LandingPageActivity landing = open(LandingPageActivity.class, next());
    assertEquals(app.getString(R.string.landing_email_sign_in), ((android.widget.TextView) view(landing, "b")).getText().toString());
    click(landing, "b");
    EnterEmailActivity email = open(EnterEmailActivity.class, next());
    type(email, "emailField", "avi@example.com");
    click(email, "sendButton");
    code = open(EmailVerificationActivity.class, next());
    type(code, "h", server.lastCode("avi@example.com"));
    click(code, "d");
    form = open(RegistrationActivity.class, next());
    type(form, "d", "Avi Ben David");
    type(form, "e", "0541234567");
    ((CheckBox) view(form, "c_3")).setChecked(true);
    click(form, "f");
    sms = open(NewSmsVerificationActivity.class, next());
    ((EditText) view(sms, "e")).setText(server.lastCode("0541234567"));
    click(open(SmsVerifiedActivity.class, next()), "b");
    // The second registration skips the sheet; the code for the form's own number verifies it.
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    user = new com.microsoft.clarity.uz.i(app).x();
    assertEquals("avi@example.com", user.getEmail());
    // A three-word name keeps everything after the first word as the last name.
    assertEquals("Ben David", user.getLastName());
    assertTrue(user.getMobileVerified());
  }

  @Test
  public void knownAddressSignsInWithTheMailedCodeThenVerifiesItsMobile() throws Exception {
    // This account is registered but never confirmed and has no verified mobile, so a correct code
    // leads to the phone screen.
    post("auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
        + "\"phone\":\"0501234567\",\"password\":\"secret1\"}");
    EmailVerificationActivity code = open(EmailVerificationActivity.class, enterEmail("dana@example.com"));
    // A three-digit code is flagged before anything is sent.
    type(code, "h", "123");
    click(code, "d");
    assertTrue(((CustomEditText) view(code, "h")).isError());
    type(code, "h", server.lastCode("dana@example.com"));
    click(code, "d");

    EnterPhoneNumberActivity phone = open(EnterPhoneNumberActivity.class, next());
    // The phone screen is prefilled with the number given at registration.
    assertEquals("0501234567", ((CustomEditText) view(phone, "phoneField")).getText());
    click(phone, "submitButton");
    NewSmsVerificationActivity sms = open(NewSmsVerificationActivity.class, next());
    String right = server.lastCode("0501234567");
    ((EditText) view(sms, "e")).setText(right.equals("000000") ? "111111" : "000000");
    android.widget.TextView wrong = (android.widget.TextView) view(sms, "d");
    // runUntil moves the looper clock on until the wrong-code message is shown.
    AppStart.runUntil(wrong::isShown);
    assertEquals(app.getString(R.string.sms_verification_wrong_code), wrong.getText().toString());
    ((EditText) view(sms, "e")).setText(server.lastCode("0501234567"));
    // After the right code the screen finishes, with no next screen checked.
    for (int n = 0; n < 1000 && !sms.isFinishing(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertTrue(sms.isFinishing());
    UserInfo user = new com.microsoft.clarity.uz.i(app).x();
    assertEquals("dana@example.com", user.getEmail());
    assertTrue(user.getMobileVerified());
  }

  @Test
  public void passwordSignInAsksForThePhoneOnlyWhenTheMobileIsNotVerified() throws Exception {
    // One account has only its email confirmed; the other also has a verified mobile. This lets
    // the same login screen show both outcomes.
    post("auth/register", "{\"firstName\":\"Gil\",\"lastName\":\"Bar\",\"email\":\"gil@example.com\","
        + "\"phone\":\"0541112222\",\"password\":\"secret2\"}");
    post("user/email/confirm", "{\"key\":\"" + server.lastCode("gil@example.com") + "\"}");
    String token = new com.google.gson.Gson().fromJson(AppStart.call(server, "POST", "auth/register", "{\"firstName\":\"Dana\","
        + "\"lastName\":\"Levi\",\"email\":\"dana@example.com\",\"phone\":\"0501234567\",\"password\":\"secret1\"}", null), UserInfo.class).getToken();
    post("user/email/confirm", "{\"key\":\"" + server.lastCode("dana@example.com") + "\"}");
    AppStart.call(server, "POST", "auth/phone/otp", "{\"phone\":\"0501234567\"}", token);
    AppStart.call(server, "POST", "auth/phone/otp/verify", "{\"otp\":\"" + server.lastCode("0501234567") + "\"}", token);
    EmailVerificationActivity known = open(EmailVerificationActivity.class, enterEmail("gil@example.com"));
    // A known address shows the password button f and hides e.
    assertEquals("a known email is offered the password login", View.VISIBLE, ((View) view(known, "f")).getVisibility());
    assertEquals(View.GONE, ((View) view(known, "e")).getVisibility());
    click(known, "f");
    LoginWithPasswordActivity login = open(LoginWithPasswordActivity.class, next());
    type(login, "b", "gil@example.com");
    // The submit button stays disabled until a password is typed.
    assertFalse(((View) view(login, "f")).isEnabled());
    type(login, "g", "secret2");
    click(login, "f");

    assertEquals(EnterPhoneNumberActivity.class.getName(), next().getComponent().getClassName());
    assertEquals("gil@example.com", new com.microsoft.clarity.uz.i(app).x().getEmail());
    // The same login screen is reused; the verified account goes straight to MainActivity.
    type(login, "b", "dana@example.com");
    type(login, "g", "secret1");
    click(login, "f");
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    assertEquals("dana@example.com", new com.microsoft.clarity.uz.i(app).x().getEmail());
  }

  @Test
  public void aGuestsReminderLinkOpensTheReminderOnceSignedIn() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    String session = new com.microsoft.clarity.uz.i(app).getToken();
    post("user/email/confirm", "{\"key\":\"" + server.lastCode("dana@example.com") + "\"}");
    // The reminder is created with the signed-in session, and its token is read back from the
    // first event listed.
    AppStart.call(server, "POST", "events", "{\"typeId\":2,\"date\":\"2020-06-15T00:00:00\",\"daysBefore\":3,\"name\":\"Avi\"}", session);
    String reminder = new com.google.gson.Gson().fromJson(AppStart.call(server, "GET", "events", null, session), com.google.gson.JsonArray.class)
        .get(0).getAsJsonObject().get("token").getAsString();
    // k() runs before the link launch, so the app starts at the landing page and the reminder
    // opens only after sign-in.
    new com.microsoft.clarity.uz.i(app).k();
    AppStart.launch("buyme://eventreminder?token=" + reminder);
    click(open(LandingPageActivity.class, next()), "b");
    EnterEmailActivity email = open(EnterEmailActivity.class, next());
    type(email, "emailField", "dana@example.com");
    click(email, "sendButton");
    click(open(EmailVerificationActivity.class, next()), "f");
    LoginWithPasswordActivity login = open(LoginWithPasswordActivity.class, next());
    type(login, "b", "dana@example.com");
    type(login, "g", "secret1");
    click(login, "f");
    open(MainActivity.class, next());
    // Sign-in opens MainActivity first and then CategoryActivity, with the asserted category id.
    Intent category = next();
    assertEquals(il.co.ellevia.buyme.activities.category.CategoryActivity.class.getName(), category.getComponent().getClassName());
    assertEquals("3", category.getStringExtra("extra_category_id"));
  }

  @Test
  public void forgottenPasswordMailsAResetKey() throws Exception {
    // Both accounts are registered and confirmed, so each can request a reset mail.
    for (String name : new String[]{"dana", "noa"}) {
      post("auth/register", "{\"firstName\":\"" + name + "\",\"lastName\":\"Levi\",\"email\":\"" + name + "@example.com\","
          + "\"password\":\"secret1\"}");
      post("user/email/confirm", "{\"key\":\"" + server.lastCode(name + "@example.com") + "\"}");
    }
    click(open(EmailVerificationActivity.class, enterEmail("dana@example.com")), "f");
    // The current code is kept, to show that the reset mail issues a different one.
    String code = server.lastCode("dana@example.com");
    click(open(LoginWithPasswordActivity.class, next()), "c_3");
    ForgotPasswordEnterEmailActivity forgot = open(ForgotPasswordEnterEmailActivity.class, next());
    type(forgot, "emailField", "");
    assertFalse(((View) view(forgot, "submitButton")).isEnabled());
    type(forgot, "emailField", "dana@example.com");
    click(forgot, "submitButton");
    // Polls for up to 1000 rounds until any toast appears.
    for (int n = 0; n < 1000 && ShadowToast.getLatestToast() == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(app.getString(R.string.app_forget_password_email_sent), ShadowToast.getTextOfLatestToast());
    assertNotEquals(code, server.lastCode("dana@example.com"));
    assertTrue(server.log().get(server.log().size() - 1).contains("password reset key"));
    // Resetting toasts makes the second poll wait for a fresh toast rather than find the first.
    ShadowToast.reset();
    type(forgot, "emailField", "noa@example.com");
    click(forgot, "submitButton");
    for (int n = 0; n < 1000 && ShadowToast.getLatestToast() == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(app.getString(R.string.app_forget_password_email_sent), ShadowToast.getTextOfLatestToast());
    // The newest logged message must be a mail to the second address, not the first.
    assertTrue(server.log().get(server.log().size() - 1).startsWith("MAIL to noa@example.com"));
  }

  @Test
  public void googleAccountSignsInFromTheLandingPage() throws Exception {
    LandingPageActivity landing = AppStart.firstRun();
    // c_3 starts the picker for a result. Clearing started activities keeps next() from returning
    // the picker's intent.
    click(landing, "c_3");
    ShadowActivity.IntentForResult picker = shadowOf(landing).getNextStartedActivityForResult();
    shadowOf(app).clearNextStartedActivities();
    // A cancelled pick leaves the landing page open and starts nothing.
    shadowOf(landing).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    assertFalse(landing.isFinishing());
    shadowOf(landing).receiveResult(picker.intent, Activity.RESULT_OK, googleAccount("tal@example.com"));
    Intent phone = next();
    assertEquals(EnterPhoneNumberActivity.class.getName(), phone.getComponent().getClassName());
    // A new Google account lands on the phone screen with the Google extra set.
    assertTrue(phone.getBooleanExtra("extra_is_coming_from_google_login", false));
    assertEquals("tal@example.com", new com.microsoft.clarity.uz.i(app).x().getEmail());

    // An account whose mobile is already verified goes straight to MainActivity after its Google
    // sign-in.
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    new com.microsoft.clarity.uz.i(app).k();
    LandingPageActivity again = open(LandingPageActivity.class, new Intent(main, LandingPageActivity.class));
    click(again, "c_3");
    picker = shadowOf(again).getNextStartedActivityForResult();
    shadowOf(app).clearNextStartedActivities();
    shadowOf(again).receiveResult(picker.intent, Activity.RESULT_OK, googleAccount("dana@example.com"));
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    assertTrue(new com.microsoft.clarity.uz.i(app).x().getMobileVerified());
  }

  /** What the Google account picker hands back for an account whose id token names the address. */
  private static Intent googleAccount(String email) {
    return new Intent()
        .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS)
        .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(
            "1", email, email, "Tal", "Tal", "Ben", null, Long.MAX_VALUE / 1000, "1", new java.util.HashSet<>()));
  }

  /** The app's first start up to the landing page, its email button, the address typed (an invalid one first), then the code screen's intent. */
  private Intent enterEmail(String address) throws Exception {
    // Each call starts again from the launcher through firstRun, and checks that an invalid
    // address is flagged before the real one is sent.
    click(AppStart.firstRun(), "b");
    EnterEmailActivity email = open(EnterEmailActivity.class, next());
    type(email, "emailField", "not-an-address");
    click(email, "sendButton");
    assertTrue(((CustomEditText) view(email, "emailField")).isError());
    type(email, "emailField", address);
    click(email, "sendButton");
    return next();
  }

  /**
   * Unlike AppStart.call, this sends no token, discards the body and only asserts status 200.
   */
  private void post(String path, String json) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(200, c.getResponseCode());
  }
}
