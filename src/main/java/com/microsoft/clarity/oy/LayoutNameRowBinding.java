/*
 * Wraps an inflated name-row layout, whose root must be a LinearLayout, and exposes five of its
 * child views as public final fields. The static method a looks up each child by resource id in a
 * fixed order and passes them all to the private constructor. A binding is therefore created only
 * when every child was found; otherwise a throws an exception naming the first id that was
 * missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_name_row.
 */
public final class LayoutNameRowBinding {

    /**
     * Root view handed to a, stored after the cast to LinearLayout and returned by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView b;
    public final EditText c_3;
    public final ImageView d;
    public final ImageView e;
    public final TextView f;

    private LayoutNameRowBinding(LinearLayout rootView, ImageView b, EditText c_3, ImageView d, ImageView e, TextView f) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each step assigns id before searching, so when a lookup returns null the break leaves id
     * naming exactly that view. For example, if name_row_photo is found but name_row_input is not,
     * the three later lookups never run and the message names name_row_input.
     */
    public static LayoutNameRowBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.name_row_photo;
            // The result is assigned to a typed local, so a view of another class under this id
            // throws ClassCastException instead of taking the missing-id path.
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.name_row_input;
            EditText c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.name_row_icon;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.name_row_clear;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.name_row_label;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // The cast requires the root itself to be a LinearLayout; any other root type fails
            // here with ClassCastException even when all five children were found.
            return new LayoutNameRowBinding((LinearLayout) rootView, b, c_3, d, e, f);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
