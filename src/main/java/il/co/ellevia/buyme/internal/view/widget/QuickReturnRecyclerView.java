/*
 * Recycler view that slides a separate view, placed in a FrameLayout, out of sight while the list
 * scrolls toward that view's gravity edge, and back in when scrolling reverses. setReturningView
 * must be called with that view; it reads the view's gravity, measures its height and adds a
 * scroll listener that drives a small state machine: idle, then returning once the accumulated
 * scroll passes the view's height, then settling after the direction flips. Each call to
 * setReturningView adds another listener.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * QuickReturnRecyclerView hides the return view like the quick return pattern.
 */
public class QuickReturnRecyclerView extends RecyclerView {
  private static final String TAG = QuickReturnRecyclerView.class.getName();

  private static final int STATE_IDLE = 0;
  private static final int STATE_RETURNING = 1;
  private static final int STATE_SETTLING = 2;

  private View returningView;
  private int returningViewHeight;

  private int state = STATE_IDLE;

  /**
   * Scroll distance that anchors the current returning or settling phase, shared with the
   * listener.
   */
  private int offset = 0;

  private int gravity = Gravity.BOTTOM;

  /**
   * Becomes true once the first visible item is not the last one, and is never reset afterwards.
   */
  private boolean moreItemsBelow = false;

  public QuickReturnRecyclerView(final Context context) {
    super(context);
    init();
  }

  public QuickReturnRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public QuickReturnRecyclerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
  }

  private void measureView(final View view) {
    ViewGroup.LayoutParams p = view.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
    final int lpHeight = p.height;
    final int childHeightSpec;
    // A fixed layout height is measured exactly; otherwise the height is left unspecified so the
    // view reports its natural height.
    if (lpHeight > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    view.measure(childWidthSpec, childHeightSpec);
  }

  public void setReturningView(final View view) {
    this.returningView = view;
    try {
      final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.returningView.getLayoutParams();
      gravity = lp.gravity;
    } catch (final ClassCastException ex) {
      // Only FrameLayout parameters carry the gravity that chooses the hiding direction.
      throw new RuntimeException("The return view need to be put in a FrameLayout");
    }
    measureView(this.returningView);
    returningViewHeight = this.returningView.getMeasuredHeight();
    addOnScrollListener(new ReturnViewScrollListener());
  }

  /**
   * Scroll listener used for returning view.
   */
  private class ReturnViewScrollListener extends RecyclerView.OnScrollListener {
    private int scrollDistance;

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
      if (!moreItemsBelow) {
        moreItemsBelow =
            ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() != getAdapter().getItemCount() - 1;
      }
      // At the top while scrolling up, or with nothing below, the view is shown in place and all
      // tracking resets.
      if ((QuickReturnRecyclerView.super.computeVerticalScrollOffset() < 1 && dy < 0)
          || !moreItemsBelow) {
        // No item below or on top
        returningView.setTranslationY(0f);
        scrollDistance = 0;
        offset = 0;
        state = STATE_IDLE;
        return;
      }

      if (gravity == Gravity.BOTTOM) {
        // Bottom gravity counts downward scrolling as positive and top gravity counts upward
        // scrolling, so the TOP branches mirror BOTTOM with the signs flipped.
        scrollDistance += dy;
      } else if (gravity == Gravity.TOP) {
        scrollDistance -= dy;
      }

      if (returningView == null) {
        return;
      }

      // The difference between scrollDistance
      // and newTop is that newTop is limited
      float newTop = scrollDistance;
      switch (state) {
        case STATE_IDLE:
          // While idle the translation follows the raw distance, so the view slides partly out
          // until the distance passes its height.
          if (gravity == Gravity.BOTTOM) {
            if (newTop > returningViewHeight) {
              state = STATE_RETURNING;
              offset = scrollDistance;
            }
          } else if (gravity == Gravity.TOP) {
            if (newTop < -returningViewHeight) {
              state = STATE_RETURNING;
              offset = scrollDistance;
            }
          }
          break;
        case STATE_RETURNING:
          if (gravity == Gravity.BOTTOM) {
            if (scrollDistance >= offset) {
              offset = scrollDistance;
            } else {
              state = STATE_SETTLING;
            }
          } else if (gravity == Gravity.TOP) {
            if (scrollDistance <= offset) {
              offset = scrollDistance;
            } else {
              state = STATE_SETTLING;
            }
          }
          break;
        case STATE_SETTLING:
          if (gravity == Gravity.BOTTOM) {
            // For example, with height 100 and offset 500, a distance of 460 gives 60, leaving 40
            // pixels visible; a distance of 350 gives -50, which is clamped to 0 and moves the
            // offset to 450, so hiding restarts from there.
            newTop = scrollDistance - offset + returningViewHeight;
            if (newTop < 0) {
              offset = (int) scrollDistance + returningViewHeight;
              newTop = 0;
            }

            if (scrollDistance == 0) {
              state = STATE_IDLE;
              newTop = 0;
            } else if (newTop > returningViewHeight) {
              // With offset 450, scrolling back to 600 gives 250, which is above the height, so
              // the view is fully hidden and returning resumes.
              state = STATE_RETURNING;
              offset = scrollDistance;
            }
          } else if (gravity == Gravity.TOP) {
            newTop = Math.abs(offset) + scrollDistance - returningViewHeight;
            if (newTop > 0) {
              offset = (int) scrollDistance - returningViewHeight;
              newTop = 0;
            }

            if (scrollDistance == 0) {
              state = STATE_IDLE;
              newTop = 0;
            } else if (newTop < -returningViewHeight) {
              state = STATE_RETURNING;
              offset = scrollDistance;
            }
          } else {
            newTop = 0;
          }
          break;
      }

      returningView.setTranslationY(newTop);
    }
  }
}
