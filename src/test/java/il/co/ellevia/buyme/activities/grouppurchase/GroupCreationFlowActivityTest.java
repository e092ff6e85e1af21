package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.groups.Group;
import stubs.server.StandInServer;

/** A group gift made step by step from the main screen's group tab: name, image, due date, target amount, participants. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreationFlowActivityTest {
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

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aGroupIsCreatedFromItsStepsAndOpens() throws Exception {
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.groupCreateTab);
    idle();
    ((LinearLayout) main.findViewById(R.id.tab_content)).getChildAt(0).performClick();
    GroupCreationFlowActivity flow = AppStart.open(GroupCreationFlowActivity.class, AppStart.next());
    View next = flow.findViewById(R.id.continue_button);

    next.performClick();
    idle();
    EditText name = flow.findViewById(R.id.group_step_name);
    assertNotNull("an empty name is refused", name.getError());

    name.setText("A gift for Noa");
    next.performClick();
    idle();
    next.performClick(); // no image
    idle();
    next.performClick(); // today's due date
    idle();
    ((EditText) flow.findViewById(R.id.group_step_amount)).setText("300");
    next.performClick();
    idle();
    ((EditText) flow.findViewById(R.id.group_participant_phone)).setText("0521111111");
    next.performClick();

    Intent opened = AppStart.next();
    assertEquals(GroupInfoActivity.class.getName(), opened.getComponent().getClassName());
    Group group = opened.getParcelableExtra("extra_group");
    assertEquals("A gift for Noa", group.getName());
    assertEquals(2, group.getParticipants().size());
    assertEquals(150, group.getParticipantAmount());
    assertTrue(server.log().stream().anyMatch(l -> l.contains("SMS to 0521111111")));
  }
}
