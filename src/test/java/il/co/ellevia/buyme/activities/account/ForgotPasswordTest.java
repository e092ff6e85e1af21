package il.co.ellevia.buyme.activities.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.new_login_flow.ForgotPasswordEnterEmailActivity;
import il.co.ellevia.buyme.components.CustomEditText;
import stubs.server.StandInServer;

/** A password-recovery request mails a reset key to a confirmed address and says so. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
  private StandInServer server;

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
  public void recoveryMailsAResetKey() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    post("auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
        + "\"phone\":\"0501234567\",\"password\":\"secret1\"}");
    String confirmation = server.lastCode("dana@example.com");
    post("user/email/confirm", "{\"key\":\"" + confirmation + "\"}");

    ForgotPasswordEnterEmailActivity screen = Robolectric.buildActivity(ForgotPasswordEnterEmailActivity.class).setup().get();
    CustomEditText email = screen.findViewById(R.id.email_field);
    View submit = screen.findViewById(R.id.submit_button);
    email.setText("", false);
    assertFalse(submit.isEnabled());
    email.setText("dana@example.com", false);
    assertTrue(submit.isEnabled());
    submit.performClick();
    for (int n = 0; n < 1000 && ShadowToast.getLatestToast() == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(app.getString(R.string.app_forget_password_email_sent), ShadowToast.getTextOfLatestToast());
    assertNotEquals(confirmation, server.lastCode("dana@example.com"));
    assertTrue(server.log().get(server.log().size() - 1).contains("password reset key"));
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
