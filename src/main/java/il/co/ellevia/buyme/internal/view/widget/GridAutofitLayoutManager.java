/*
 * Grid layout manager that derives its span count from the available width (vertical orientation)
 * or height (horizontal) divided by a column width. Changing the column width marks the span count
 * dirty, and the next layout pass with a nonzero size recomputes it once.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom {@link RecyclerView.LayoutManager} which can change span count automatically to fit its container in either horizontal or vertical
 * orientation.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
  private int columnWidth;

  private boolean spanCountDirty = true;

  private boolean autoSizeEnabled = true;

  public GridAutofitLayoutManager(final Context context, int columnWidth) {
    super(context, 1);
    // This assigns the parameter, not the field; the field is set only through setColumnWidth,
    // which accepts the value because the field still starts at 0.
    columnWidth = resolveColumnWidth(context, columnWidth);
    setColumnWidth(columnWidth);
  }

  public GridAutofitLayoutManager(final Context context, int columnWidth, final int orientation, final boolean reverseLayout) {
    super(context, 1, orientation, reverseLayout);
    columnWidth = resolveColumnWidth(context, columnWidth);
    setColumnWidth(columnWidth);
  }

  private int resolveColumnWidth(final Context context, final int columnWidth) {
    if (columnWidth <= 0) {
      // A non-positive width falls back to 48 density-independent pixels, converted to pixels.
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
    }
    return columnWidth;
  }

  public void setColumnWidth(final int newColumnWidth) {
    if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
      columnWidth = newColumnWidth;
      spanCountDirty = true;
    }
  }

  public void setAutoSizeEnabled(final boolean autoSizeEnabled) {
    this.autoSizeEnabled = autoSizeEnabled;
  }

  @Override public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
    final int width = getWidth();
    final int height = getHeight();
    // Before the view is sized its width or height is 0, so the span count stays at the 1 given to
    // the base constructor until a sized pass.
    if (spanCountDirty && columnWidth > 0 && width > 0 && height > 0) {
      final int totalSpace;
      // 1 is the vertical orientation
      if (getOrientation() == 1) {
        totalSpace = width - getPaddingRight() - getPaddingLeft();
      } else {
        totalSpace = height - getPaddingTop() - getPaddingBottom();
      }
      // For example, width 1080 minus 20 padding on each side gives 1040, and 1040 / 250 gives 4
      // spans; a space narrower than one column still yields 1.
      final int spanCount = Math.max(1, totalSpace / columnWidth);
      setSpanCount(spanCount);
      spanCountDirty = false;
    }
    super.onLayoutChildren(recycler, state);
  }
}
