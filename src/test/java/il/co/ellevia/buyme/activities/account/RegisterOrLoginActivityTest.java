/*
 * Drives RegisterOrLoginActivity twice in one test. First, a new address passes the server's
 * address check, gets its name and password entered, is registered, and ends on
 * EnterPhoneNumberActivity. Second, an address registered and confirmed straight on the server
 * signs in with its password. text() fills binding views by their names, and idle() gives the
 * address check a fixed window of looper time.
 */
package il.co.ellevia.buyme.activities.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.new_login_flow.EnterPhoneNumberActivity;
import il.co.ellevia.buyme.ServerTest;

/** The single-screen register-or-login form (nothing in the app starts it, so it opens from its own entry): a new address registers, a known one signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrLoginActivityTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void newAddressRegistersAndKnownAddressSignsIn() throws Exception {
    RegisterOrLoginActivity form = AppStart.open(RegisterOrLoginActivity.class, new Intent(app, RegisterOrLoginActivity.class));
    text(form, "f", "tal@");
    AppStart.click(form, "b");
    // A malformed address is flagged on layout c_3 when the button is clicked.
    assertNotNull(((TextInputLayout) AppStart.view(form, "c_3")).getError());
    text(form, "f", "tal@example.com");
    AppStart.click(form, "b");
    // The fields filled next are used only once the address check has answered.
    idle();
    text(form, "g", "Tal");
    text(form, "h", "secret3");
    text(form, "j", "secret3");
    AppStart.click(form, "b");
    // A one-word name is rejected with a toast. With two words the form goes on, and the last name
    // stored is the second word.
    assertEquals(app.getString(R.string.app_firstname_error), ShadowToast.getTextOfLatestToast());
    text(form, "g", "Tal Ben");
    AppStart.click(form, "b");
    assertEquals(EnterPhoneNumberActivity.class.getName(), AppStart.next().getComponent().getClassName());
    assertEquals("Ben", new com.microsoft.clarity.uz.i(app).x().getLastName());

    AppStart.call(server, "POST", "auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"email\":\"dana@example.com\","
        + "\"phone\":\"0501234567\",\"password\":\"secret1\"}", null);
    // The account is confirmed before the form is opened, so the second pass is a sign-in.
    AppStart.call(server, "POST", "user/email/confirm", "{\"key\":\"" + server.lastCode("dana@example.com") + "\"}", null);
    form = AppStart.open(RegisterOrLoginActivity.class, new Intent(app, RegisterOrLoginActivity.class));
    text(form, "f", "dana@example.com");
    AppStart.click(form, "b");
    idle();
    text(form, "h", "secret1");
    AppStart.click(form, "b");
    assertEquals(EnterPhoneNumberActivity.class.getName(), AppStart.next().getComponent().getClassName());
    assertEquals("dana@example.com", new com.microsoft.clarity.uz.i(app).x().getEmail());
  }

  private static void text(Object screen, String field, String value) throws Exception {
    ((EditText) AppStart.view(screen, field)).setText(value);
  }

  /** Lets the address check come back from the server. */
  private static void idle() throws InterruptedException {
    // Waits a fixed 50 rounds of 10 ms looper time plus 10 ms real sleep each; it does not poll
    // for the answer.
    for (int n = 0; n < 50; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      Thread.sleep(10);
    }
  }
}
