/*
 * Coordinator layout that is also a nested scrolling child, so scroll and fling events from inner
 * scrolling views are handled by its own behaviors and then passed to its own nested scrolling
 * parent. Each onNested callback first calls the CoordinatorLayout implementation and then the
 * matching dispatch method, which goes through a NestedScrollingChildHelper; the results are
 * combined so the inner view sees what either level consumed. onStartNestedScroll opens the outer
 * nested scroll that later dispatches rely on, and onStopNestedScroll closes it.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

  /**
   * Holds the link to the outer nested scrolling parent; it is created before the constructor
   * bodies enable nested scrolling on it.
   */
  private NestedScrollingChildHelper nestedScrollHelper = new NestedScrollingChildHelper(this);

  public NestedCoordinatorLayout(Context context) {
    super(context);
    setNestedScrollingEnabled(true);
  }

  public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setNestedScrollingEnabled(true);
  }

  public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setNestedScrollingEnabled(true);
  }

  @Override public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
    return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
    return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
  }

  @Override public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed, final int[] offsetInWindow) {
    return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
  }

  @Override public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed,
      final int[] offsetInWindow) {
    return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
  }

  @Override public boolean hasNestedScrollingParent() {
    return nestedScrollHelper.hasNestedScrollingParent();
  }

  @Override public boolean isNestedScrollingEnabled() {
    return nestedScrollHelper.isNestedScrollingEnabled();
  }

  @Override public boolean onNestedFling(final View target, final float velocityX, final float velocityY, final boolean consumed) {
    boolean superConsumed = super.onNestedFling(target, velocityX, velocityY, consumed);
    // The dispatch sits on the left of the or, so the outer parent always gets the fling, even
    // when the behaviors already took it.
    superConsumed = dispatchNestedFling(velocityX, velocityY, consumed) || superConsumed;
    return superConsumed;
  }

  @Override public boolean onNestedPreFling(final View target, final float velocityX, final float velocityY) {
    boolean superConsumed = super.onNestedPreFling(target, velocityX, velocityY);
    superConsumed = dispatchNestedPreFling(velocityX, velocityY) || superConsumed;
    return superConsumed;
  }

  @Override public void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed) {
    // Separate arrays keep the behaviors' consumption and the outer parent's from overwriting each
    // other; both receive the full dx and dy.
    final int[][] parentConsumed = new int[2][2];
    super.onNestedPreScroll(target, dx, dy, parentConsumed[0]);
    dispatchNestedPreScroll(dx, dy, parentConsumed[1], null);
    // For example, if the behaviors consume 30 of dy and the outer parent 10, the inner view is
    // told that 40 was consumed.
    consumed[0] = parentConsumed[0][0] + parentConsumed[1][0];
    consumed[1] = parentConsumed[0][1] + parentConsumed[1][1];
  }

  @Override public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
      final int dyUnconsumed) {
    super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
  }

  @Override public boolean onStartNestedScroll(final View child, final View target, final int axes) {
    boolean superConsumed = super.onStartNestedScroll(child, target, axes);
    // The outer nested scroll is started whatever the behaviors answer, and this layout accepts
    // the scroll if either side does.
    superConsumed = startNestedScroll(axes) || superConsumed;
    return superConsumed;
  }

  @Override public void onStopNestedScroll(final View target) {
    super.onStopNestedScroll(target);
    stopNestedScroll();
  }

  @Override public void setNestedScrollingEnabled(final boolean enabled) {
    nestedScrollHelper.setNestedScrollingEnabled(enabled);
  }

  @Override public boolean startNestedScroll(final int axes) {
    return nestedScrollHelper.startNestedScroll(axes);
  }

  @Override public void stopNestedScroll() {
    nestedScrollHelper.stopNestedScroll();
  }
}
