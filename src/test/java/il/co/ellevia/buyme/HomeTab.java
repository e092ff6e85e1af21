/*
 * Finds and taps a home-tab row by its text. It makes up to 300 passes; each pass idles the main
 * looper and scrolls every adapter position into view, so that its holder is bound before it is
 * read. The first row whose TextView text equals the given text is clicked and the method returns;
 * after all passes it throws AssertionError.
 */
package il.co.ellevia.buyme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.activities.gifts.MainActivity;

/** The main screen's home tab: a tap on the row that shows a text, once the home page has loaded. */
public final class HomeTab {
  private HomeTab() {}

  public static void tap(MainActivity main, String text) throws InterruptedException {
    for (int n = 0; n < 300; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = main.findViewById(R.id.home_list);
      // While the page loads, the list or its adapter may still be null and the inner loop is
      // skipped; the outer loop then waits 10 ms and tries again.
      for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
        list.scrollToPosition(p);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
        if (row != null && text.contentEquals(((TextView) row.itemView).getText())) {
          row.itemView.performClick();
          return;
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no home row " + text);
  }
}
