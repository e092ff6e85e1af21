/*
 * Exercises the group info screen opened from a group's deep link. Each test first creates a group
 * through the API client built in setUp, signs in as the acting user, and opens the screen from
 * the intent the launch produced. The picker activities it starts are mostly not driven; their
 * answers are handed back with receiveResult. Charges are armed on the server before the result
 * that triggers them, and outcomes are read from the screen's views, toasts, dialogs and the group
 * fetched again from the server.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.ServerTest;

/** A group gift opened by its link from the app's start: its admin pays a share by card (declined, then approved), a participant pays after a 3-D Secure challenge, and the admin adds participants. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest extends ServerTest {
  private Application app;
  private com.microsoft.clarity.vz.i client;

  /**
   * Waits a fixed half second: 50 rounds of draining the main looper with 10 ms sleeps, giving
   * background replies time to be posted. It checks no condition, so a slower reply makes the
   * following assertion fail.
   */
  private void settle() throws Exception {
    for (int n = 0; n < 50; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    client = new com.microsoft.clarity.vz.i(app);
  }

  @Test
  public void theAdminPaysAShareOnceTheCardIsApproved() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // The response body is parsed into Group so its id can build the link. The group has a 300
    // target and one listed participant, and the last phone argument matches the signed-in user's.
    Group created = new Gson().fromJson(AppStart.await(cb -> client.A("A gift for Noa", "", null, "2030-01-01", 300,
        Collections.singletonList(new com.microsoft.clarity.nx.a("Noa", "0521111111")), "0501234567", cb)), Group.class);
    AppStart.launch("buyme://groupp?id=" + created.getId());
    GroupInfoActivity screen = AppStart.open(GroupInfoActivity.class, AppStart.next());
    settle();

    screen.findViewById(R.id.group_collect_button).performClick();
    // Before any share is paid, pressing collect shows this toast.
    assertEquals(screen.getString(R.string.app_group_cant_charge), ShadowToast.getTextOfLatestToast());

    screen.findViewById(R.id.group_pay_button).performClick();
    // The picker is started for a result; its intent is kept so the same request can be answered
    // twice below.
    Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(ChoosePaymentActivity.class.getName(), choose.getComponent().getClassName());
    // The picker's answer is built here: a card with only an id and mask, put under the picker's
    // own extra key.
    UserCreditCard card = new Gson().fromJson("{\"id\":7,\"mask\":\"4580\"}", UserCreditCard.class);
    Intent chosen = new Intent().putExtra(ChoosePaymentActivity.extraUserCardSelected, card);

    // No approval is armed for this first answer, so the charge does not go through and the pay
    // button stays visible.
    shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, chosen);
    settle();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.group_pay_button).getVisibility());

    // Armed before the second, identical answer so this charge succeeds. The success dialog is
    // then found by its tag and the pay button is hidden.
    server.approveNextPayment();
    shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, chosen);
    settle();
    assertNotNull("no success dialog", screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.x1.e2));
    assertEquals(View.GONE, screen.findViewById(R.id.group_pay_button).getVisibility());
    Group paid = new Gson().fromJson(AppStart.await(cb -> client.S(created.getId(), cb)), Group.class);
    // 150 is half of the 300 target, the amount the one approved payment put toward it.
    assertEquals(150.0, paid.getParticipantsSavedAmount(), 0.0);
  }

  @Test
  public void aParticipantJoinsByTheLinkAndPaysAfterThe3DSecureChallenge() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // The group is made by the first user and lists the second user's phone. Signing in again as
    // that user opens the screen as a participant, for whom the collect button is hidden.
    Group created = new Gson().fromJson(AppStart.await(cb -> client.A("A gift for Noa", "", null, "2030-01-01", 300,
        Collections.singletonList(new com.microsoft.clarity.nx.a("Avi", "0521111111")), "0501234567", cb)), Group.class);
    AppStart.signedIn(server, "avi@example.com", "0521111111", null);
    // The participant's saved card gives the picker's list one row to click.
    AppStart.await(cb -> client.addCreditCard(new il.co.ellevia.buyme.entities.creditcard.CreditCard("4580123412341234", "12/30", "123", null, "Avi Levi", true), cb));
    AppStart.launch("buyme://groupp?id=" + created.getId());
    GroupInfoActivity screen = AppStart.open(GroupInfoActivity.class, AppStart.next());
    settle();
    assertEquals(View.GONE, screen.findViewById(R.id.group_collect_button).getVisibility());

    screen.findViewById(R.id.group_pay_button).performClick();
    Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
    ChoosePaymentActivity cards = AppStart.open(ChoosePaymentActivity.class, choose);
    // The picker's list is reached by position: the view of the fragment in fragment_container,
    // its first child, then that child's first child. Any change to that layout breaks the lookup.
    android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
        cards.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()).getChildAt(0)).getChildAt(0);
    for (int n = 0; n < 500 && list.getChildCount() == 0; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    list.getChildAt(0).performClick(); // the card saved earlier
    // The issuer's page is answered by its cancel link, then (challenged again) by its confirm link; each leads the sheet back to the app's API.
    for (boolean verified : new boolean[] {false, true}) {
      // Each round re-arms the challenge and re-delivers the picker's own result code and intent,
      // so both rounds start a fresh charge.
      server.challengeNextPayment();
      shadowOf(screen).receiveResult(choose, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
      settle();
      il.co.ellevia.buyme.bottomsheets.ThreeDSecureSheet sheet = (il.co.ellevia.buyme.bottomsheets.ThreeDSecureSheet)
          screen.getSupportFragmentManager().findFragmentByTag(il.co.ellevia.buyme.bottomsheets.ThreeDSecureSheet.Companion.getTag());
      android.webkit.WebView web = sheet.requireView().findViewById(R.id.three_d_secure_web);
      String page = shadowOf(web).getLastLoadedUrl();
      assertTrue(page, page.contains("/3ds/"));
      // Armed before the issuer's answer in both rounds, so a charge made after the cancelled
      // check would show as approved, which the checks below rule out.
      server.approveNextPayment();
      // onPageStarted is called directly with the answer URL because the WebView shadow loads no
      // real pages.
      shadowOf(web).getWebViewClient().onPageStarted(web, AppStart.issuerAnswer(page, verified), null);
      settle();
      if (!verified) {
        assertEquals(screen.getString(R.string.error_charging_cc), ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().stream().noneMatch(l -> l.startsWith("payment approved")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_pay_button).getVisibility());
      }
    }
    assertNotNull("no success dialog", screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.x1.e2));
    assertEquals(View.GONE, screen.findViewById(R.id.group_pay_button).getVisibility());
    Group paid = new Gson().fromJson(AppStart.await(cb -> client.S(created.getId(), cb)), Group.class);
    assertEquals(150.0, paid.getParticipantsSavedAmount(), 0.0);
  }

  @Test
  public void theAdminAddsParticipants() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    Group created = new Gson().fromJson(AppStart.await(cb -> client.A("A gift for Noa", "", null, "2030-01-01", 300,
        Collections.singletonList(new com.microsoft.clarity.nx.a("Noa", "0521111111")), "0501234567", cb)), Group.class);
    AppStart.launch("buyme://groupp?id=" + created.getId());
    GroupInfoActivity screen = AppStart.open(GroupInfoActivity.class, AppStart.next());
    settle();
    assertEquals("the admin can remove an unpaid participant", android.view.View.VISIBLE,
        screen.findViewById(R.id.group_remove_mode_button).getVisibility());
    String[][][] rounds = {{{"Avi", "0532222222"}}, {{"Mor", "0543333333"}, {"Tal", "0554444444"}}};
    // Starts at the two participants the new group already counts and grows by each round's rows:
    // 2, then 3, then 5.
    int total = 2;
    for (String[][] added : rounds) {
      screen.findViewById(R.id.group_add_participants_button).performClick();
      Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
      ChooseMoreParticipantsActivity more = AppStart.open(ChooseMoreParticipantsActivity.class, choose);
      // Pressing continue before anyone is added must show the empty-participants error.
      more.findViewById(R.id.continue_button).performClick();
      assertEquals(more.getString(R.string.group_participants_empty),
          ((android.widget.TextView) more.findViewById(R.id.group_participant_error)).getText().toString());
      for (String[] p : added) {
        ((android.widget.EditText) more.findViewById(R.id.group_participant_name)).setText(p[0]);
        ((android.widget.EditText) more.findViewById(R.id.group_participant_phone)).setText(p[1]);
        // Each name and phone pair is added to the picker's list before continue is pressed.
        more.findViewById(R.id.group_participant_add).performClick();
      }
      more.findViewById(R.id.continue_button).performClick();
      // With participants added, continue finishes the picker; its result code and intent are then
      // handed back to the info screen.
      assertTrue(more.isFinishing());
      shadowOf(screen).receiveResult(choose, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
      settle();
      total += added.length;
      // The title shows the participant total and zero paid, for example 3 and 0 after the first
      // round.
      assertEquals(screen.getString(R.string.app_group_info_how_many_par_how_many_paid, total, 0),
          ((android.widget.TextView) screen.findViewById(R.id.group_collected_title)).getText().toString());
      for (String[] p : added) {
        // Every phone added in the round must have an SMS line in the server log.
        assertTrue(server.log().stream().anyMatch(l -> l.contains("SMS to " + p[1])));
      }
    }
  }
}
