package il.co.ellevia.buyme.activities.account.new_login_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.WebViewActivity;

import il.co.ellevia.buyme.activities.account.BaseAccountActivity;
import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.account.SmsVerifiedActivity;
import il.co.ellevia.buyme.activities.account.new_login_flow.email_verification.EmailVerificationActivity;
import il.co.ellevia.buyme.activities.account.new_login_flow.sms_verification.NewSmsVerificationActivity;
import il.co.ellevia.buyme.bottomsheets.EnterPhoneNumberBottomSheet;
import il.co.ellevia.buyme.components.CustomEditText;
import il.co.ellevia.buyme.entities.user.UserInfo;
import stubs.server.StandInServer;

/** The new sign-in screens from the landing page: register (changing the mobile on the code screen), sign in with a mailed code, sign in with a password. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginFlowTest {
  private StandInServer server;
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  @Test
  public void newAddressRegistersAndVerifiesTheMobile() throws Exception {
    EmailVerificationActivity code = open(EmailVerificationActivity.class, enterEmail("noa@example.com"));
    type(code, "h", server.lastCode("noa@example.com"));
    click(code, "d");

    RegistrationActivity form = open(RegistrationActivity.class, next());
    CheckBox terms = (CheckBox) view(form, "c_3");
    android.text.Spanned links = (android.text.Spanned) terms.getText();
    List<String> pages = new ArrayList<>();
    for (android.text.style.ClickableSpan link : links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)) {
      link.onClick(terms);
      WebViewActivity page = open(WebViewActivity.class, next());
      for (int n = 0; n < 1000 && shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() == null; n++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      pages.add(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }
    assertTrue(pages.toString(), pages.size() == 2 && pages.get(0).contains("Stand-in privacy page") && pages.get(1).contains("Stand-in terms of use"));
    type(form, "d", "Noa");
    type(form, "e", "0529876543");
    ((CheckBox) view(form, "c_3")).setChecked(true);
    click(form, "f");
    assertTrue(((CustomEditText) view(form, "d")).isError());
    type(form, "d", "Noa Cohen");
    click(form, "f");

    NewSmsVerificationActivity sms = open(NewSmsVerificationActivity.class, next());
    click(sms, "c_3");
    shadowOf(Looper.getMainLooper()).idle();
    EnterPhoneNumberBottomSheet sheet = (EnterPhoneNumberBottomSheet) sms.getSupportFragmentManager()
        .findFragmentByTag(EnterPhoneNumberBottomSheet.Companion.getTag());
    type(sheet, "d", "052987");
    click(sheet, "c_3");
    assertTrue(((CustomEditText) view(sheet, "d")).isError());
    type(sheet, "d", "0521112233");
    click(sheet, "c_3");
    String smsCode = null;
    for (int n = 0; n < 1000 && smsCode == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      smsCode = server.lastCode("0521112233");
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
    ((EditText) view(sms, "e")).setText(smsCode);

    assertEquals(SmsVerifiedActivity.class.getName(), next().getComponent().getClassName());
    UserInfo user = new com.microsoft.clarity.uz.i(app).x();
    assertEquals("noa@example.com", user.getEmail());
    assertEquals("0521112233", user.getMobile());
    assertTrue(user.getMobileVerified());
  }

  @Test
  public void knownAddressSignsInWithTheMailedCodeThenVerifiesItsMobile() throws Exception {
    post("auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
        + "\"phone\":\"0501234567\",\"password\":\"secret1\"}");
    EmailVerificationActivity code = open(EmailVerificationActivity.class, enterEmail("dana@example.com"));
    type(code, "h", "123");
    click(code, "d");
    assertTrue(((CustomEditText) view(code, "h")).isError());
    type(code, "h", server.lastCode("dana@example.com"));
    click(code, "d");

    EnterPhoneNumberActivity phone = open(EnterPhoneNumberActivity.class, next());
    assertEquals("0501234567", ((CustomEditText) view(phone, "phoneField")).getText());
    click(phone, "submitButton");
    NewSmsVerificationActivity sms = open(NewSmsVerificationActivity.class, next());
    ((EditText) view(sms, "e")).setText(server.lastCode("0501234567"));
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
  public void passwordSignInOfAnAccountWithoutVerifiedMobileAsksForThePhone() throws Exception {
    post("auth/register", "{\"firstName\":\"Gil\",\"lastName\":\"Bar\",\"email\":\"gil@example.com\","
        + "\"phone\":\"0541112222\",\"password\":\"secret2\"}");
    post("user/email/confirm", "{\"key\":\"" + server.lastCode("gil@example.com") + "\"}");
    Intent intent = new Intent(app, LoginWithPasswordActivity.class)
        .putExtra(BaseAccountActivity.flowModeExtra, BaseAccountActivity.modeLogin);
    LoginWithPasswordActivity login = open(LoginWithPasswordActivity.class, intent);
    type(login, "b", "gil@example.com");
    assertFalse(((View) view(login, "f")).isEnabled());
    type(login, "g", "secret2");
    click(login, "f");

    assertEquals(EnterPhoneNumberActivity.class.getName(), next().getComponent().getClassName());
    assertEquals("gil@example.com", new com.microsoft.clarity.uz.i(app).x().getEmail());
  }

  /** Landing page, email button, the address typed (an invalid one first), then the code screen's intent. */
  private Intent enterEmail(String address) throws Exception {
    Intent intent = new Intent(app, LandingPageActivity.class)
        .putExtra(BaseAccountActivity.flowModeExtra, BaseAccountActivity.modeLogin);
    click(Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get(), "b");
    EnterEmailActivity email = open(EnterEmailActivity.class, next());
    type(email, "emailField", "not-an-address");
    click(email, "sendButton");
    assertTrue(((CustomEditText) view(email, "emailField")).isError());
    type(email, "emailField", address);
    click(email, "sendButton");
    return next();
  }

  private Intent next() throws InterruptedException {
    Intent next = null;
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    return next;
  }

  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** A view of the screen's view binding, by the binding's field name. */
  private static Object view(Object screen, String name) throws Exception {
    java.lang.reflect.Field field = screen.getClass().getDeclaredField("binding");
    field.setAccessible(true);
    Object binding = field.get(screen);
    return binding.getClass().getField(name).get(binding);
  }

  private static void type(Object screen, String name, String text) throws Exception {
    ((CustomEditText) view(screen, name)).setText(text, false);
  }

  private static void click(Object screen, String name) throws Exception {
    ((View) view(screen, name)).performClick();
  }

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
