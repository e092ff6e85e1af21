/*
 * Inflates the search-result screen layout and binds only its root, with no child views.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_search_result.
 */
public final class y {

    private final LinearLayout rootView;

    private y(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for d(inflater, null, false): no parent is given and nothing is attached.
     */
    public static y A1(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static y d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Checked explicitly because casting null to LinearLayout would succeed and no later lookup
     * would catch it.
     */
    public static y a(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new y((LinearLayout) rootView);
    }
}
