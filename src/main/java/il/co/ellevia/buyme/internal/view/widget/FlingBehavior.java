/*
 * Adjusts app bar flings that come from nested scrolling so each fling follows the most recent
 * scroll direction. onNestedPreScroll records whether the last pre-scroll moved down, and
 * onNestedFling reads that flag to fix the velocity's sign before handing the fling to the base
 * behavior.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

  /**
   * Adapter position above which an upward fling from a RecyclerView is passed on as already
   * consumed.
   */
  private static final int SCROLL_THRESHOLD = 3;

  private boolean scrollingDown;

  public FlingBehavior() { }

  public FlingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
      final View target, final float velocityX, final float velocityY, boolean consumed) {
    // Align the fling direction with the last scroll direction
    float vy;
    // A velocity whose sign disagrees with the recorded direction is negated; for example, after a
    // pre-scroll with dy 12, a fling of -300 becomes 300.
    if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
      vy = velocityY * -1;
    } else {
      vy = velocityY;
    }
    if (target instanceof RecyclerView && vy < 0) {
      final RecyclerView recyclerView = (RecyclerView) target;
      final View firstChild = recyclerView.getChildAt(0);
      final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
      // Only upward flings reach here; a first attached child at adapter position 5 makes the flag
      // true, one at position 2 makes it false, replacing the caller's value either way.
      consumed = childAdapterPosition > SCROLL_THRESHOLD;
    }
    return super.onNestedFling(coordinatorLayout, child, target, velocityX, vy, consumed);
  }

  @Override public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
      final View target, final int dx, final int dy, final int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    scrollingDown = dy > 0;
  }
}
