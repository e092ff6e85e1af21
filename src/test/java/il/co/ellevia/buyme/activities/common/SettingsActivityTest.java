package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import il.co.ellevia.buyme.entities.user.UserInfo;
import stubs.server.StandInServer;

/** Turning notifications off is saved on the server when the settings screen is left. */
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
    Application app = RuntimeEnvironment.getApplication();
    HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "auth/register").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      out.write(("{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
          + "\"phone\":\"0501234567\",\"password\":\"secret1\"}").getBytes(StandardCharsets.UTF_8));
    }
    UserInfo user = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), UserInfo.class);
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    session.l(user.getToken(), user);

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
}
