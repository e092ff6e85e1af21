/*
 * Binds view_gift_greetings_section to a holder with a title, a text and a LinearLayout of rows: d
 * inflates it and may attach it to a parent, and a finds the three children by ID in order,
 * throwing a NullPointerException that names the first missing one.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_gift_greetings_section.
 */
public final class o1 {

    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView b;
    public final LinearLayout d;

    private o1(LinearLayout rootView, TextView c_3, TextView b, LinearLayout d) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the section root as the return value for a; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_gift_greetings_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.greetings_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.greetings_text;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // greetings_rows must be a LinearLayout, or the assignment throws ClassCastException.
            id = R.id.greetings_rows;
            LinearLayout d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The root also has to be a LinearLayout for this cast.
            return new o1((LinearLayout) rootView, c_3, b, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
