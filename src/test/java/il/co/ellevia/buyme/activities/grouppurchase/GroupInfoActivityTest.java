package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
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
import stubs.server.StandInServer;

/** The admin of a group gift, opened by its link from the app's start, pays a share by card: declined first, then approved, and the pay button goes. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
  private StandInServer server;
  private Application app;
  private com.microsoft.clarity.vz.i client;

  private String await(java.util.function.Consumer<com.microsoft.clarity.vz.e> call) throws Exception {
    String[] answer = new String[1];
    call.accept(new com.microsoft.clarity.vz.e(app, false, true) {
      @Override public void j(okhttp3.Call c, String response) { answer[0] = response; }
    });
    for (int n = 0; n < 500 && answer[0] == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return answer[0];
  }

  private void settle() throws Exception {
    for (int n = 0; n < 50; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
    app = RuntimeEnvironment.getApplication();
    client = new com.microsoft.clarity.vz.i(app);
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  @Test
  public void theAdminPaysAShareOnceTheCardIsApproved() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    Group created = new Gson().fromJson(await(cb -> client.A("A gift for Noa", "", null, "2030-01-01", 300,
        Collections.singletonList(new com.microsoft.clarity.nx.a("Noa", "0521111111")), "0501234567", cb)), Group.class);
    AppStart.launch("buyme://groupp?id=" + created.getId());
    GroupInfoActivity screen = AppStart.open(GroupInfoActivity.class, AppStart.next());
    settle();

    screen.findViewById(R.id.group_collect_button).performClick();
    assertEquals(screen.getString(R.string.app_group_cant_charge), ShadowToast.getTextOfLatestToast());

    screen.findViewById(R.id.group_pay_button).performClick();
    Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(ChoosePaymentActivity.class.getName(), choose.getComponent().getClassName());
    UserCreditCard card = new Gson().fromJson("{\"id\":7,\"mask\":\"4580\"}", UserCreditCard.class);
    Intent chosen = new Intent().putExtra(ChoosePaymentActivity.extraUserCardSelected, card);

    shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, chosen);
    settle();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.group_pay_button).getVisibility());

    server.approveNextPayment();
    shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, chosen);
    settle();
    assertNotNull("no success dialog", screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.x1.e2));
    assertEquals(View.GONE, screen.findViewById(R.id.group_pay_button).getVisibility());
    Group paid = new Gson().fromJson(await(cb -> client.S(created.getId(), cb)), Group.class);
    assertEquals(150.0, paid.getParticipantsSavedAmount(), 0.0);
  }
}
