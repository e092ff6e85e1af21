/*
 * Tests the category screen reached by a category link, by a reminder's send button on the events
 * tab and by a home-tab row, checking its title and the names it lists against the test server's
 * data. Each path ends in open(Intent), which starts CategoryActivity, pumps the main looper until
 * the list has rows, then binds every row to read its text. The opened activity is kept in page so
 * a test can read its title afterwards. Two tests check instead that a non-numeric id and a
 * reminder token the server does not know start no screen.
 */
package il.co.ellevia.buyme.activities.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.HomeTab;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.ServerTest;

/** A category's listing (from a link, a reminder of the events tab, the home tab): the category's name over the names of its shops and gifts. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends ServerTest {
  /**
   * Replaced by every open call, so a title assertion must come right after the open it belongs
   * to.
   */
  private CategoryActivity page;

  /** The names listed for a category id opened by the app's category link, once the server has answered. */
  private List<String> open(String categoryId) throws Exception {
    AppStart.launch("buyme://category?id=" + categoryId);
    // AppStart.next gives the intent the link started, which the other overload then runs.
    return open(AppStart.next());
  }

  private List<String> open(Intent category) throws Exception {
    page = AppStart.open(CategoryActivity.class, category);
    // The cast assumes the activity's layout root is the RecyclerView itself, as the first child
    // of the content frame.
    RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    RecyclerView.Adapter adapter = list.getAdapter();
    // The server answers on another thread, so this polls up to 1000 times, idling the main looper
    // and sleeping 10 ms each time (about ten seconds at most); if no row arrives the loop just
    // ends and an empty list fails the assertions instead of hanging.
    for (int n = 0; n < 1000 && adapter.getItemCount() == 0; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    List<String> names = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Rows are created and bound directly with view type 0 rather than read from the screen, so
      // every item is read, not only those laid out, and each row's view must be a TextView.
      RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(row, i);
      names.add(((TextView) row.itemView).getText().toString());
    }
    return names;
  }

  @Test
  public void eachCategoryListsItsOwnShopsAndGifts() throws Exception {
    List<String> restaurants = open("1");
    assertEquals("Restaurants", page.getTitle().toString());
    // assertEquals on lists also compares order, so the shop must come before the two gifts.
    assertEquals(List.of("Pasta Place", "Dinner for two", "Brunch"), restaurants);

    List<String> home = open("3");
    assertEquals("Home", page.getTitle().toString());
    // contains keeps this independent of the full Home listing, while the absence check shows the
    // first category's rows did not carry over into the new page.
    assertTrue(home.toString(), home.contains("Linen House") && !home.contains("Pasta Place"));
  }

  @Test
  public void aLinkWhoseIdIsNoNumberOpensNoCategory() throws Exception {
    AppStart.launch("buyme://category?id=restaurants");
    // Two seconds of looper time lets any routing run before checking that nothing was started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** The events tab's button that sends a gift for the reminder of a name, once the tab lists it. */
  private static void sendGiftFor(MainActivity main, String name) throws Exception {
    // Up to 300 rounds of 10 ms: each idles the looper, lays the list out at 1000 by 4000 so its
    // rows exist as children, and scans them by the reminder's name.
    for (int n = 0; n < 300; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = main.findViewById(R.id.occasions_list);
      // The list can be absent until the events tab has been attached after the tab switch.
      if (list != null) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int c = 0; c < list.getChildCount(); c++) {
          TextView row = list.getChildAt(c).findViewById(R.id.event_reminder_name);
          // Matching is by shown text, so with two equal names the first child laid out wins.
          if (row != null && name.contentEquals(row.getText())) {
            list.getChildAt(c).findViewById(R.id.event_reminder_send).performClick();
            return;
          }
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no reminder for " + name);
  }

  @Test
  public void aRemindersEventOpensItsCategoryFromTheEventsTabAndACategoryRowFromTheHomeTab() throws Exception {
    MainActivity main = AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // The token stored by sign-in authorizes the direct server calls below that create the events.
    String token = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).getToken();
    // Twenty days ahead, written as the ISO date followed by T00:00:00.
    String date = LocalDate.now().plusDays(20) + "T00:00:00";
    // a birthday (its gifts: restaurants) and a wedding (home)
    AppStart.call(server, "POST", "events", "{\"typeId\":1,\"date\":\"" + date + "\",\"daysBefore\":3,\"name\":\"Noa\"}", token);
    AppStart.call(server, "POST", "events", "{\"typeId\":2,\"date\":\"" + date + "\",\"daysBefore\":3,\"name\":\"Avi\"}", token);
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.eventsTab);
    sendGiftFor(main, "Noa");
    // The birthday's send button opened category 1, so its listing equals the one the link gives.
    assertEquals(List.of("Pasta Place", "Dinner for two", "Brunch"), open(AppStart.next()));
    assertEquals("Restaurants", page.getTitle().toString());
    sendGiftFor(main, "Avi");
    assertTrue(open(AppStart.next()).contains("Linen House"));
    assertEquals("Home", page.getTitle().toString());

    // Launching with no link, then tapping the home tab's row named Restaurants, must start the
    // same category screen.
    HomeTab.tap(AppStart.launch(null), "Restaurants");
    assertEquals(List.of("Pasta Place", "Dinner for two", "Brunch"), open(AppStart.next()));
  }

  @Test
  public void aReminderLinkTheServerDoesNotKnowOpensNoCategoryAndSaysSo() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", "buyme://eventreminder?token=nosuch");
    // Waits up to 300 rounds, each advancing the looper 10 ms and sleeping 10 ms, until the
    // server's failure answer has raised a toast.
    for (int n = 0; n < 300 && ShadowToast.getLatestToast() == null; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    assertEquals("reminder nosuch not found", ShadowToast.getTextOfLatestToast());
    // The failed lookup must also leave no activity started.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
