/*
 * Binds the search header layout, exposing its title and filter control as TextViews. d inflates
 * and optionally attaches the layout, then a looks up search_header_title and filter_button and
 * builds the binding, or throws naming whichever is missing first.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_search_header.
 */
public final class q3 {

    /**
     * Same object as the argument to a, only cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView b;

    private q3(LinearLayout rootView, TextView c_3, TextView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws NullPointerException.
     */
    public static q3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static q3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.search_header_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // Bound as a TextView, so the layout must declare a TextView or subclass under
            // filter_button or the assignment's cast fails.
            id = R.id.filter_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new q3((LinearLayout) rootView, c_3, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
