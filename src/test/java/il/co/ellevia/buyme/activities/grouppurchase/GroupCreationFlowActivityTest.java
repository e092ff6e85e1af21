package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import stubs.server.StandInServer;

/** A group gift made step by step: name, image, due date, target amount, participants. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreationFlowActivityTest {
  private StandInServer server;
  private Application app;

  @Before
  public void signIn() throws Exception {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
    app = RuntimeEnvironment.getApplication();
    String[] answer = new String[1];
    new com.microsoft.clarity.vz.i(app).B0("Dana Levi", "0501234567", "dana@example.com", true, false,
        new com.microsoft.clarity.vz.e(app, false, true) {
          @Override public void j(okhttp3.Call call, String response) { answer[0] = response; }
        });
    for (int n = 0; n < 500 && answer[0] == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    LoginResponse login = new Gson().fromJson(answer[0], LoginResponse.class);
    new com.microsoft.clarity.uz.i(app).l(login.getToken(), login.getUser());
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
    GroupCreationFlowActivity flow = Robolectric.buildActivity(GroupCreationFlowActivity.class).setup().get();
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

    Intent opened = null;
    for (int n = 0; n < 500 && opened == null; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      opened = shadowOf(app).getNextStartedActivity();
      Thread.sleep(5);
    }
    assertNotNull("the group screen did not open", opened);
    assertEquals(GroupInfoActivity.class.getName(), opened.getComponent().getClassName());
    Group group = opened.getParcelableExtra("extra_group");
    assertEquals("A gift for Noa", group.getName());
    assertEquals(2, group.getParticipants().size());
    assertEquals(150, group.getParticipantAmount());
    assertTrue(server.log().stream().anyMatch(l -> l.contains("SMS to 0521111111")));
  }
}
