/*
 * Starts the signed-in app twice from a gift link and takes each run through the gift page and the
 * recipient screen to the purchase screen. The first run chooses a contact from a stub contacts
 * provider and the second a typed number. Each run then leaves the purchase screen, fires the
 * alarm that leaving scheduled and reads the reminder notification. The first reminder's tap
 * intent is also checked and opened.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity;
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity;
import il.co.ellevia.buyme.activities.purchaseflow.ContactsStub;
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity;
import il.co.ellevia.buyme.entities.purchase.Contact;
import il.co.ellevia.buyme.ServerTest;

/**
 * From the app's start: a gift for someone else left unfinished sets an alarm; its reminder names
 * the sender and the contact (or not, for a typed number) and reopens the purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class ReminderBroadcastTest extends ServerTest {
  /**
   * The link that starts the app in both runs; it leads to GiftActivity.
   */
  private static final String GIFT_LINK = "https://www.buyme.co.il/gift?supplier=2&gift=201";
  private final Application app = RuntimeEnvironment.getApplication();

  /** The gift page the app opened from its link, its buy button: the recipient screen. */
  private ContactActivity recipients() throws Exception {
    GiftActivity page = AppStart.open(GiftActivity.class, AppStart.next());
    // dataLoaded is private, so it is read by reflection, and runUntil waits for it to be true
    // before the buy button is clicked.
    Field loaded = page.getClass().getDeclaredField("dataLoaded");
    loaded.setAccessible(true);
    // The catch only satisfies the compiler, since setAccessible(true) keeps get from throwing
    // IllegalAccessException here.
    AppStart.runUntil(() -> { try { return Boolean.TRUE.equals(loaded.get(page)); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    page.findViewById(R.id.choose_button).performClick();
    return AppStart.open(ContactActivity.class, AppStart.next());
  }

  /** Leaves the purchase screen by its close button, lets the alarm go off and returns the reminder shown. */
  private Notification remindAfterLeaving(OthersPurchaseActivity screen) {
    screen.findViewById(R.id.close_button).performClick();
    // DialogFragment.show commits its transaction later, so the looper must run before
    // findFragmentByTag can see the leave dialog.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment leave = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.r2.g2);
    ((AlertDialog) leave.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    AlarmManager alarms = screen.getSystemService(AlarmManager.class);
    // Robolectric records alarms but never fires them, so the earliest scheduled alarm's saved
    // intent is broadcast by hand; with no alarm set, peekNextScheduledAlarm gives null and the
    // test fails here.
    Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
    app.sendBroadcast(fired);
    shadowOf(Looper.getMainLooper()).idle();
    // 200 is the notification id the reminder is expected under; getNotification gives null for
    // any other id.
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(200);
  }

  @Test
  public void aPurchaseLeftForAContactOrATypedNumberIsRemindedAndReopened() throws Exception {
    // Registers ContactsStub under the contacts authority and grants READ_CONTACTS, so the
    // recipient screen has contacts to list.
    Robolectric.setupContentProvider(ContactsStub.class, android.provider.ContactsContract.AUTHORITY);
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    AppStart.signedIn(server, "dana@example.com", "0529876543", GIFT_LINK);
    ContactActivity contacts = recipients();
    RecyclerView list = contacts.findViewById(R.id.contact_list);
    // Waits for both contacts and for row 1 to be bound, since findViewHolderForAdapterPosition
    // gives null for a row not laid out yet.
    AppStart.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    Notification named = remindAfterLeaving(AppStart.open(OthersPurchaseActivity.class, AppStart.next()));
    assertEquals(app.getString(R.string.registered_buyer_contact_from_list, "Dana", "Noa"),
        named.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The tap must reopen the purchase screen with the chosen contact, Noa, under contact_arg.
    Intent reopen = shadowOf(named.contentIntent).getSavedIntent();
    assertEquals(OthersPurchaseActivity.class.getName(), reopen.getComponent().getClassName());
    assertEquals("Noa", ((Contact) reopen.getParcelableExtra("contact_arg")).getName());
    AppStart.open(OthersPurchaseActivity.class, reopen);

    // getNextStartedActivity removes each recorded start, so this loop empties the queue and the
    // first run's starts can't be mistaken for the relaunch's.
    while (shadowOf(app).getNextStartedActivity() != null) { }
    AppStart.launch(GIFT_LINK);
    contacts = recipients();
    ((android.widget.EditText) contacts.findViewById(R.id.search_text)).setText("0541234567");
    // A typed number carries no contact name, so the reminder's text names only the sender.
    contacts.findViewById(R.id.contact_typed_row).performClick();
    Notification typed = remindAfterLeaving(AppStart.open(OthersPurchaseActivity.class, AppStart.next()));
    assertEquals(app.getString(R.string.registered_buyer_contact_not_from_list, "Dana"),
        typed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }
}
