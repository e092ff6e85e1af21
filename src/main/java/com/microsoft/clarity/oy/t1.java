/*
 * Inflates the participants layout under a LinearLayout root and binds its one required child, the
 * continue button. c and d inflate and then hand the root to a, which does the lookup or throws.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_choose_more_participants.
 */
public final class t1 {

    private final LinearLayout rootView;
    public final TextView b;

    private t1(LinearLayout rootView, TextView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static t1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static t1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_choose_more_participants, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws a
            // NullPointerException; c never reaches this because it passes false.
            parent.addView(root);
        }
        return a(root);
    }

    public static t1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new t1((LinearLayout) rootView, b);
        }
        // Reached only through break, with id still naming the view that was not found, so the
        // message names that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
