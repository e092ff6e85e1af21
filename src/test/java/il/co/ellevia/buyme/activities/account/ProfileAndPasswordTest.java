/*
 * Drives three signed-in account flows against the test server, starting each screen from the
 * intent the one before it launched. The profile test saves an edited name, then changes the
 * mobile. That change starts SmsVerificationActivity for a result, which the test links back to
 * the edit screen by hand. The reset-link test launches the app with a key the server mailed, sets
 * a new password, and proves it works with a login call. The phone-form test registers accounts
 * without a phone and verifies one through the form. readLastSms replays the server's last logged
 * message as a retrieved SMS, and waitUntilFinished polls until a screen finishes.
 */
package il.co.ellevia.buyme.activities.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.components.CustomEditText;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.ServerTest;

/** The signed-in app: the profile edited from its tab (a changed mobile verified by the SMS read automatically), the phone form, and a new password set from the mailed link. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndPasswordTest extends ServerTest {
  @Test
  public void editedNameIsSavedAndAChangedMobileIsVerifiedFirst() throws Exception {
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    EditProfileActivity edit = AppStart.open(EditProfileActivity.class, AppStart.profileEntry(main, R.string.app_profile_edit_title));
    // Binding fields are fetched by their generated names through AppStart.view.
    EditText name = (EditText) AppStart.view(edit, "g");
    EditText email = (EditText) AppStart.view(edit, "f");
    assertEquals("Dana Levi", name.getText().toString());
    email.setText("dana@");
    AppStart.click(edit, "b");
    // The save click with an incomplete address sets an error on the field and does not save, so
    // the same screen is edited again.
    assertNotNull(email.getError());
    email.setText("dana@example.com");
    name.setText("Dana Ray Levi");
    AppStart.click(edit, "b");
    waitUntilFinished(edit);
    // The three-word name is split at its first word: a name "A B C" is read back with the last
    // name "B C".
    assertEquals("Ray Levi", new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).x().getLastName());

    edit = AppStart.open(EditProfileActivity.class, AppStart.profileEntry(main, R.string.app_profile_edit_title));
    ((EditText) AppStart.view(edit, "h")).setText("0529876543");
    AppStart.click(edit, "b");
    // Saving a changed mobile starts a screen for a result, not a plain one. The loop idles for up
    // to 1000 rounds of about 10 ms until that intent appears.
    ShadowActivity.IntentForResult verify = null;
    for (int n = 0; n < 1000 && verify == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      verify = shadowOf(edit).getNextStartedActivityForResult();
      Thread.sleep(10);
    }
    assertNotNull("no verification screen", verify);
    SmsVerificationActivity sms = Robolectric.buildActivity(SmsVerificationActivity.class, verify.intent).setup().get();
    // Robolectric does not connect the two activities, so the calling activity is set here. At 378
    // the result is then handed back to the edit screen by hand.
    shadowOf(sms).setCallingActivity(new ComponentName(edit, EditProfileActivity.class));
    readLastSms(sms);
    waitUntilFinished(sms);
    assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    shadowOf(edit).receiveResult(verify.intent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
    waitUntilFinished(edit);

    // The mobile is saved only after verification returns RESULT_OK.
    UserInfo user = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).x();
    assertEquals("0529876543", user.getMobile());
    assertTrue(user.getMobileVerified());
  }

  @Test
  public void mailedLinkSetsANewPasswordAndTheWelcomeLeadsToTheMainScreen() throws Exception {
    // The two accounts leave the welcome screen differently, the first by its button and the
    // second by Back. Both must lead to MainActivity.
    String[][] accounts = {{"noa@example.com", "newpass2"}, {"gil@example.com", "other7"}};
    for (String[] account : accounts) {
      AppStart.call(server, "POST", "auth/register", "{\"firstName\":\"Noa\",\"lastName\":\"Cohen\",\"email\":\"" + account[0] + "\","
          + "\"password\":\"secret1\"}", null);
      // The email must be confirmed with the last code the server sent to that address before the
      // forgot-password call.
      AppStart.call(server, "POST", "user/email/confirm", "{\"key\":\"" + server.lastCode(account[0]) + "\"}", null);
      AppStart.call(server, "POST", "auth/password/forgot", "{\"email\":\"" + account[0] + "\"}", null);
      // launch clears the two onboarding flags first, so the reset link lands on the password
      // screen and not on the tour.
      AppStart.launch("https://www.buyme.co.il/changepassword/" + server.lastCode(account[0]));
      ChangePasswordActivity change = AppStart.open(ChangePasswordActivity.class, AppStart.next());
      // Submitting empty fields flags the first password field. A confirmation that differs by one
      // trailing character then flags the second.
      AppStart.click(change, "d");
      assertTrue(((CustomEditText) AppStart.view(change, "f")).isError());
      AppStart.type(change, "f", account[1]);
      AppStart.type(change, "e", account[1] + "x");
      AppStart.click(change, "d");
      assertTrue(((CustomEditText) AppStart.view(change, "e")).isError());
      AppStart.type(change, "e", account[1]);
      AppStart.click(change, "d");

      SmsVerifiedActivity welcome = AppStart.open(SmsVerifiedActivity.class, AppStart.next());
      if (account == accounts[0]) AppStart.click(welcome, "b"); else welcome.onBackPressed();
      assertEquals(MainActivity.class.getName(), AppStart.next().getComponent().getClassName());
      // AppStart.call asserts status 200, so this login proves the new password was stored on the
      // server.
      AppStart.call(server, "POST", "auth/login", "{\"email\":\"" + account[0] + "\",\"password\":\"" + account[1] + "\"}", null);
    }
  }

  @Test
  public void phoneFormVerifiesTheMobileOfASignedInAccount() throws Exception {
    // Nothing in the app starts this form, so it is opened from its own entry.
    Application app = RuntimeEnvironment.getApplication();
    // Each account is registered without a phone and handed with its token to l, so the form acts
    // for an account whose mobile is not verified yet.
    for (String[] account : new String[][]{{"gil@example.com", "0541234567"}, {"tal@example.com", "0531234567"}}) {
      UserInfo user = new Gson().fromJson(AppStart.call(server, "POST", "auth/register", "{\"firstName\":\"Gil\",\"lastName\":\"Bar\","
          + "\"email\":\"" + account[0] + "\",\"password\":\"secret2\"}", null), UserInfo.class);
      new com.microsoft.clarity.uz.i(app).l(user.getToken(), user);
      SmsFormActivity form = AppStart.open(SmsFormActivity.class, new Intent(app, SmsFormActivity.class)
          .putExtra(BaseAccountActivity.flowModeExtra, BaseAccountActivity.modeRegistration));
      EditText phone = (EditText) AppStart.view(form, "d");
      // A six-digit number leaves the button disabled, but performClick still runs its listener,
      // so the screen's own check shows the phone error toast.
      phone.setText("052123");
      assertFalse(((View) AppStart.view(form, "b")).isEnabled());
      AppStart.click(form, "b");
      assertEquals(app.getString(R.string.app_phone_error), ShadowToast.getTextOfLatestToast());
      phone.setText(account[1]);
      AppStart.click(form, "b");
      SmsVerificationActivity sms = AppStart.open(SmsVerificationActivity.class, AppStart.next());
      // A retrieved message that holds no code must leave the code field empty, not fill it with
      // partial text.
      sms.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
          .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "your code is on its way"), SmsRetriever.SEND_PERMISSION);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("a text without a code fills nothing", "",
          ((il.co.ellevia.buyme.components.EditTextWithImageView) AppStart.view(sms, "g")).getText());
      readLastSms(sms);

      // Reading the real message completes the flow, with no button pressed. The mobile then comes
      // back from x() stored and verified.
      assertEquals(SmsVerifiedActivity.class.getName(), AppStart.next().getComponent().getClassName());
      user = new com.microsoft.clarity.uz.i(app).x();
      assertEquals(account[1], user.getMobile());
      assertTrue(user.getMobileVerified());
    }
  }

  /** The phone's SMS retriever hands the screen the last text message the server sent, with its sender permission. */
  private void readLastSms(Activity screen) {
    // Only a receiver registered with RECEIVER_EXPORTED can get this broadcast, which is sent with
    // the retriever's permission as if from Play services.
    assertTrue("SMS receiver not exported", shadowOf(screen.getApplication()).getRegisteredReceivers().stream().anyMatch(r ->
        r.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) && (r.flags & android.content.Context.RECEIVER_EXPORTED) != 0));
    // The message body is what follows the first ": " of the last log line: for "X: code 1" it is
    // "code 1".
    String text = server.log().get(server.log().size() - 1);
    screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text.substring(text.indexOf(": ") + 2)), SmsRetriever.SEND_PERMISSION);
  }

  /**
   * Gives the screen about ten seconds, at 1000 rounds of idle plus a 10 ms sleep, to call
   * finish() after its server answer.
   */
  private static void waitUntilFinished(Activity screen) throws InterruptedException {
    for (int n = 0; n < 1000 && !screen.isFinishing(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(screen.isFinishing());
  }
}
