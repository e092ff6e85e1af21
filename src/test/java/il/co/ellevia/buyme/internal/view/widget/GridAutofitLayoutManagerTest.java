/*
 * Lays out a list of ten rows under a GridAutofitLayoutManager at a fixed 1080 by 1920 pixels and
 * checks the span count it settles on: first with a column width of 300, then with 500 after a
 * relayout.
 */
package il.co.ellevia.buyme.internal.view.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.microsoft.clarity.oy.c;
import com.microsoft.clarity.oy.d7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid in the animation test screen fits as many columns as its width holds. */
@RunWith(RobolectricTestRunner.class)
public class GridAutofitLayoutManagerTest {

  @Test
  public void spanCountFollowsListWidthAndColumnWidth() {
    Context context = RuntimeEnvironment.getApplication();
    LayoutInflater inflater = LayoutInflater.from(context);
    c screen = c.c(inflater);
    // 300 is the starting column width, the value setColumnWidth replaces below.
    GridAutofitLayoutManager manager = new GridAutofitLayoutManager(context, 300);
    screen.f.setLayoutManager(manager);
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(d7.d(inflater, parent, false).getRoot()) { };
      }

      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

      @Override public int getItemCount() {
        return 10;
      }
    };
    screen.f.setAdapter(adapter);

    layOut(screen.getRoot());
    // 3 is what whole columns of 300 give in 1080: 3.6, rounded down.
    assertEquals(3, manager.getSpanCount());

    manager.setColumnWidth(500);
    // notifyDataSetChanged asks the list for a new layout, so the next pass uses the new width;
    // 1080 / 500 is 2.16, which rounds down to 2.
    adapter.notifyDataSetChanged();
    layOut(screen.getRoot());
    assertEquals(2, manager.getSpanCount());
  }

  private static void layOut(View root) {
    // Exact specs fix the root at 1080 by 1920, whatever its layout params ask for.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }
}
