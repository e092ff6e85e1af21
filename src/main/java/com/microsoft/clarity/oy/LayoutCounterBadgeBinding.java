/*
 * Binds a counter badge's count text and its frame container from a root that callers inflate
 * themselves. a requires both views, count first, and throws a NullPointerException naming the
 * first id not found. The root must be a LinearLayout for the cast to succeed.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_counter_badge.
 */
public final class LayoutCounterBadgeBinding {

    private final LinearLayout rootView;
    public final TextView d;
    public final FrameLayout e;

    private LayoutCounterBadgeBinding(LinearLayout rootView, TextView d, FrameLayout e) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCounterBadgeBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.badge_count;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.badge_container;
            FrameLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            return new LayoutCounterBadgeBinding((LinearLayout) rootView, d, e);
        }
        // Reached only after a break. id is badge_count if the text was missing, or
        // badge_container otherwise.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
