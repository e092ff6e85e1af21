package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.DeleteUserAccountActivity;
import il.co.ellevia.buyme.activities.account.DeleteUserSuccessActivity;
import il.co.ellevia.buyme.entities.user.UserInfo;
import stubs.server.StandInServer;

/** Settings: switched-off notifications are saved when the screen is left; the account is deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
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
  public void switchedOffNotificationsAreSavedOnBack() throws Exception {
    com.microsoft.clarity.uz.i session = signIn();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    SwitchCompat notifications = settings.findViewById(R.id.settings_notifications_switch);
    assertTrue(notifications.isChecked());
    notifications.setChecked(false);
    settings.onBackPressed();
    for (int n = 0; n < 1000 && !settings.isFinishing(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertTrue(settings.isFinishing());
    assertFalse(session.x().getNotifications());
    assertEquals("dana@example.com", session.x().getEmail());
  }

  @Test
  public void accountIsDeletedOnlyAfterTypingTheConfirmation() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    signIn();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    settings.findViewById(R.id.settings_delete_account_button).performClick();
    Intent next = shadowOf(app).getNextStartedActivity();
    DeleteUserAccountActivity delete = Robolectric.buildActivity(DeleteUserAccountActivity.class, next).setup().get();
    EditText input = delete.findViewById(R.id.delete_account_input);
    input.setText("delete");
    assertFalse(delete.findViewById(R.id.delete_account_button).isEnabled());
    assertEquals(View.VISIBLE, delete.findViewById(R.id.delete_account_hint).getVisibility());
    input.setText(app.getString(R.string.delete_me));
    delete.findViewById(R.id.delete_account_button).performClick();
    next = null;
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }

    assertEquals(DeleteUserSuccessActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(401, post("auth/login", "{\"email\":\"dana@example.com\",\"password\":\"secret1\"}").getResponseCode());
  }

  /** A registered user signed in on the device. */
  private com.microsoft.clarity.uz.i signIn() throws Exception {
    HttpURLConnection c = post("auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
        + "\"phone\":\"0501234567\",\"password\":\"secret1\"}");
    UserInfo user = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), UserInfo.class);
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication());
    session.l(user.getToken(), user);
    return session;
  }

  private HttpURLConnection post(String path, String json) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    return c;
  }
}
