/*
 * Both animations change the view's layout-params height from a ValueAnimator over DURATION_MS and
 * request a layout on every frame. At the end the height returns to WRAP_CONTENT, so later content
 * changes still resize the view.
 */
package com.microsoft.clarity.sz;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Collapse (a) and expand (b) a view by animating its height; the view ends GONE or VISIBLE at
 * its wrapped height.
 */
public final class f {

    private static final long DURATION_MS = 250;

    private f() {
    }

    public static void a(final View view) {
        // Starts from the last measured height, so an unmeasured view gives 0 and is hidden on the
        // first frame.
        final int start = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, 0);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            // Height 0 is the last frame: the view is hidden, then WRAP_CONTENT is restored so a
            // later expand measures its full height.
            if (height == 0) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.getLayoutParams().height = height;
            }
            view.requestLayout();
        });
        animator.start();
    }

    public static void b(final View view) {
        // Measuring at the parent's width gives wrapped text its real height. Without a laid-out
        // parent the width is left unconstrained.
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        view.measure(parentWidth > 0
                        ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // Setting 1 pixel before making the view visible matches the animator's start, so no frame
        // shows it at its old height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(1, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            view.getLayoutParams().height = height == target ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            view.requestLayout();
        });
        animator.start();
    }
}
