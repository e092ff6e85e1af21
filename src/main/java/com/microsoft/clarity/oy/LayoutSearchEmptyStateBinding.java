/*
 * Binds the search empty-state layout. The method a finds a Lottie animation view and a TextView
 * inside a LinearLayout root and returns a binding holding them, or throws an exception naming the
 * missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_search_empty_state.
 */
public final class LayoutSearchEmptyStateBinding {

    private final LinearLayout rootView;
    public final LottieAnimationView b;
    public final TextView d;

    private LayoutSearchEmptyStateBinding(LinearLayout rootView, LottieAnimationView b, TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutSearchEmptyStateBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_state_animation;
            // Typed as LottieAnimationView, so a view of another class under empty_state_animation
            // fails with ClassCastException instead of producing the missing-id message.
            LottieAnimationView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.empty_state_text;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to succeed.
            return new LayoutSearchEmptyStateBinding((LinearLayout) rootView, b, d);
        }
        // The message uses the resource name of whichever of the two ids was not found first.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
