/*
 * Drives the group-creation wizard twice through one shared continue button, checking the
 * empty-name and empty-amount errors on the way. After both runs it waits for the two new groups
 * to appear in the main screen's group tab, then opens the later one. The idle helper drains the
 * main looper once. Where results come from other threads, the test instead repeats idling with 10
 * ms sleeps up to 500 times (about five seconds) and lets the next assertion report the timeout.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.ServerTest;

/** Group gifts made step by step from the main screen's group tab (name, image, due date, target amount, participants), then listed in the tab and opened from it. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreationFlowActivityTest extends ServerTest {
  /**
   * Runs every task already posted to the main looper, so a click whose step change is posted is
   * applied before the next view lookup.
   */
  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void groupsAreCreatedFromTheirStepsAndListedInTheTab() throws Exception {
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.groupCreateTab);
    // Selecting the item above behaves like a tap on it; this idle lets the tab's content be built
    // before it is read.
    idle();
    LinearLayout tab = main.findViewById(R.id.tab_content);
    // Each row holds name, target amount, participant phone and expected per-participant amount.
    // The amount is the target split over the two participants asserted below: 300 gives 150 and
    // 90 gives 45.
    String[][] inputs = {{"A gift for Noa", "300", "0521111111", "150"}, {"Dinner for Avi", "90", "0532222222", "45"}};
    for (String[] in : inputs) {
      // Child 0 of the tab starts a new group and the created groups follow it, which is why the
      // list is complete at three children.
      tab.getChildAt(0).performClick();
      GroupCreationFlowActivity flow = AppStart.open(GroupCreationFlowActivity.class, AppStart.next());
      // One continue button serves every step, so it is looked up once and clicked again at each
      // step.
      View next = flow.findViewById(R.id.continue_button);

      next.performClick();
      idle();
      EditText name = flow.findViewById(R.id.group_step_name);
      assertEquals("an empty name is refused", flow.getString(R.string.group_name_empty), name.getError().toString());

      name.setText(in[0]);
      next.performClick();
      idle();
      next.performClick(); // no image
      idle();
      next.performClick(); // today's due date
      idle();
      EditText amount = flow.findViewById(R.id.group_step_amount);
      // No idle before the check: the empty amount is rejected on the click itself, so the error
      // can be read at once.
      next.performClick();
      assertEquals("no target amount is refused", flow.getString(R.string.group_amount_empty), amount.getError().toString());
      amount.setText(in[1]);
      next.performClick();
      idle();
      ((EditText) flow.findViewById(R.id.group_participant_phone)).setText(in[2]);
      next.performClick();

      Intent opened = AppStart.next();
      assertEquals(GroupInfoActivity.class.getName(), opened.getComponent().getClassName());
      Group group = opened.getParcelableExtra("extra_group");
      assertEquals(in[0], group.getName());
      assertEquals(2, group.getParticipants().size());
      assertEquals(Integer.parseInt(in[3]), group.getParticipantAmount());
      assertTrue(server.log().stream().anyMatch(l -> l.contains("SMS to " + in[2])));
    }

    // The tab fills in asynchronously after the flows. This waits for the entry plus both groups;
    // if they never arrive, the assertion below fails instead.
    for (int n = 0; n < 500 && tab.getChildCount() < 3; n++) {
      idle();
      Thread.sleep(10);
    }
    assertEquals("Dinner for Avi", ((TextView) tab.getChildAt(2)).getText().toString());
    tab.getChildAt(2).performClick();
    Intent opened = AppStart.next();
    assertEquals(GroupInfoActivity.class.getName(), opened.getComponent().getClassName());
    GroupInfoActivity info = AppStart.open(GroupInfoActivity.class, opened);
    TextView title = info.findViewById(R.id.group_name);
    // The info screen sets its title only once the group is loaded, so an empty title means
    // loading is still in progress.
    for (int n = 0; n < 500 && title.getText().length() == 0; n++) {
      idle();
      Thread.sleep(10);
    }
    assertEquals("Dinner for Avi", title.getText().toString());
  }
}
