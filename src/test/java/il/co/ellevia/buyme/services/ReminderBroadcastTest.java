package il.co.ellevia.buyme.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.purchase.Contact;
import stubs.server.StandInServer;

/** Leaving a gift for someone else unfinished sets an alarm whose reminder names the contact and reopens the purchase. */
@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastTest {
  private StandInServer server;
  private final Application app = RuntimeEnvironment.getApplication();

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

  /** Opens the purchase for the contact, leaves it, lets the alarm go off and returns the reminder shown. */
  private Notification remindAfterLeaving(Contact contact) {
    Gift gift = new Gift();
    gift.setId(202);
    gift.setName("Brunch");
    gift.setValue(120.0);
    Intent intent = OthersPurchaseActivity.Companion.createIntent(app, contact, gift, 2, "Pasta Place", true);
    OthersPurchaseActivity screen = Robolectric.buildActivity(OthersPurchaseActivity.class, intent).setup().get();
    screen.findViewById(R.id.close_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment leave = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.r2.g2);
    ((AlertDialog) leave.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    AlarmManager alarms = screen.getSystemService(AlarmManager.class);
    Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
    app.sendBroadcast(fired);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200);
  }

  @Test
  public void theReminderNamesTheContactChosenFromTheListAndReopensThePurchase() {
    Notification named = remindAfterLeaving(new Contact(1L, "Noa", "0521234567", null));
    assertEquals(app.getString(R.string.unregistered_buyer_contact_from_list, "Noa"),
        named.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    Intent reopen = shadowOf(named.contentIntent).getSavedIntent();
    assertEquals(OthersPurchaseActivity.class.getName(), reopen.getComponent().getClassName());

    Notification unnamed = remindAfterLeaving(new Contact(null, "", "0527654321", null));
    assertEquals(app.getString(R.string.unregistered_buyer_contact_not_from_list),
        unnamed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }
}
