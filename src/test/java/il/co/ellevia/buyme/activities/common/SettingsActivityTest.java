/*
 * Checks the settings screen reached from a signed-in user's profile tab, against the server set
 * up by ServerTest. One test opens the screen three times with the same entry intent: unchanged it
 * closes on Back, and with the notifications switch flipped it closes once the change is saved,
 * after which a separate object built on the application must report the new value and the same
 * email. The other test deletes two accounts in turn through DeleteUserAccountActivity, checking
 * that the delete button stays disabled until the exact confirmation string is typed, then
 * confirms on the server that the deleted email can no longer log in.
 */
package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.DeleteUserAccountActivity;
import il.co.ellevia.buyme.activities.account.DeleteUserSuccessActivity;
import il.co.ellevia.buyme.ServerTest;

/** Settings from the signed-in app's profile tab: a switched notification setting is saved when the screen is left (an unchanged one leaves at once); the account is deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ServerTest {
  @Test
  public void switchedNotificationsAreSavedOnBackAndAnUnchangedSwitchLeavesAtOnce() throws Exception {
    // The entry intent is built once and reused, so every round opens the settings screen for the
    // same signed-in user.
    android.content.Intent entry = AppStart.profileEntry(
        AppStart.signedIn(server, "dana@example.com", "0501234567", null), R.string.app_profile_settings);
    SettingsActivity settings = AppStart.open(SettingsActivity.class, entry);
    // The screen shows the app's version name.
    assertEquals("1.0", ((android.widget.TextView) settings.findViewById(R.id.settings_version_text)).getText().toString());
    settings.onBackPressed();
    assertTrue(settings.isFinishing());
    // Built once on the application before the loop; x() is read after each round, so the checks
    // rely on it returning the state saved on Back.
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication());
    // The rounds depend on each other: the first expects the switch checked (!false), turns it off
    // and saves; the second then expects it unchecked (!true), turns it on and saves.
    for (boolean on : new boolean[]{false, true}) {
      settings = AppStart.open(SettingsActivity.class, entry);
      SwitchCompat notifications = settings.findViewById(R.id.settings_notifications_switch);
      assertEquals(!on, notifications.isChecked());
      notifications.setChecked(on);
      settings.onBackPressed();
      // Saving happens off the main thread before the screen finishes, so the loop idles the
      // looper up to 1000 times of 10 ms while it is not yet finishing.
      for (int n = 0; n < 1000 && !settings.isFinishing(); n++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }

      assertTrue(settings.isFinishing());
      assertEquals(on, session.x().getNotifications());
      // The email must survive the save, so the change touches only the notifications setting.
      assertEquals("dana@example.com", session.x().getEmail());
    }
  }

  @Test
  public void accountIsDeletedOnlyAfterTypingTheConfirmation() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Two accounts in turn, to show a first deletion leaves the screen able to delete the next
    // one.
    for (String[] account : new String[][]{{"noa@example.com", "0529876543"}, {"tal@example.com", "0531234567"}}) {
      SettingsActivity settings = AppStart.open(SettingsActivity.class, AppStart.profileEntry(
          AppStart.signedIn(server, account[0], account[1], null), R.string.app_profile_settings));
      settings.findViewById(R.id.settings_delete_account_button).performClick();
      DeleteUserAccountActivity delete = AppStart.open(DeleteUserAccountActivity.class, AppStart.next());
      EditText input = delete.findViewById(R.id.delete_account_input);
      // Text that differs from R.string.delete_me keeps the button disabled and shows the hint.
      input.setText("delete");
      assertFalse(delete.findViewById(R.id.delete_account_button).isEnabled());
      assertEquals(View.VISIBLE, delete.findViewById(R.id.delete_account_hint).getVisibility());
      input.setText(app.getString(R.string.delete_me));
      // Typing the right text and then clearing it must disable the button again, not leave it
      // enabled.
      input.setText("");
      assertFalse("a cleared confirmation deletes nothing", delete.findViewById(R.id.delete_account_button).isEnabled());
      input.setText(app.getString(R.string.delete_me));
      delete.findViewById(R.id.delete_account_button).performClick();

      assertEquals(DeleteUserSuccessActivity.class.getName(), AppStart.next().getComponent().getClassName());
      // Logs in directly over HTTP with the deleted email; the server must answer 401.
      HttpURLConnection login = (HttpURLConnection) new URL(server.baseUrl() + "auth/login").openConnection();
      login.setRequestMethod("POST");
      login.setDoOutput(true);
      login.setRequestProperty("Content-Type", "application/json");
      login.getOutputStream().write(("{\"email\":\"" + account[0] + "\",\"password\":\"secret1\"}").getBytes("UTF-8"));
      assertEquals(401, login.getResponseCode());
    }
    // After both deletions, A() on a fresh instance built on the application is expected to be
    // false.
    assertFalse(new com.microsoft.clarity.uz.i(app).A());
    AppStart.launch(null); // the next start goes on to the main screen as a guest
  }
}
