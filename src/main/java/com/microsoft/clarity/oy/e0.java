/*
 * Inflates the two_fa customer support screen layout and binds a nested header binding plus one
 * text view. c and d inflate the layout and hand the root to a, which checks both lookups in order
 * and alone builds instances. a also binds a root inflated elsewhere.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_two_fa_customer_support.xml.
 */
public final class e0 {
    private final LinearLayout rootView;

    /**
     * Built by ScreenHeaderBinding.bind from the view under two_fa_support_header, only after that
     * view is found non-null.
     */
    public final ScreenHeaderBinding d;

    public final TextView c;

    private e0(LinearLayout rootView, ScreenHeaderBinding d, TextView c) {
        this.rootView = rootView;
        this.d = d;
        this.c = c;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static e0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static e0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because the root is added with
        // parent.addView.
        View root = inflater.inflate(R.layout.activity_two_fa_customer_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static e0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.two_fa_support_header;
            View dView = rootView.findViewById(id);
            if (dView == null) {
                break missingId;
            }
            ScreenHeaderBinding d = ScreenHeaderBinding.bind(dView);

            id = R.id.two_fa_support_text;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            return new e0((LinearLayout) rootView, d, c);
        }
        // If the header view is missing, the text lookup never runs and two_fa_support_header is
        // the id named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
