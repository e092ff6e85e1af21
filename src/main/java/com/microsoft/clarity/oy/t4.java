/*
 * Inflates the link-code bottom sheet and binds ten required children: a close image, two
 * TextInputLayout containers with their EditText inputs, error and hint texts for each input, and
 * a submit button. Only d is offered for inflation, so callers always supply a parent argument,
 * which may be null when attachToParent is false. a performs the lookups in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_insert_link_code.
 */
public final class t4 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final TextInputLayout g;
    public final EditText k;
    public final TextView f;
    public final TextView e;
    public final TextInputLayout i;
    public final EditText j;
    public final TextView h;
    public final TextView l;
    public final TextView b;

    private t4(LinearLayout rootView, ImageView c_3, TextInputLayout g, EditText k, TextView f, TextView e, TextInputLayout i, EditText j, TextView h, TextView l, TextView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.g = g;
        this.k = k;
        this.f = f;
        this.e = e;
        this.i = i;
        this.j = j;
        this.h = h;
        this.l = l;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, the parent only shapes the layout params; with true, it must be
     * non-null, and addView places the view after its existing children.
     */
    public static t4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_insert_link_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static t4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.code_layout;
            TextInputLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.code_input;
            // The code input is stored in k, apart from its layout in g; the fields pair up as g
            // with k for the code and i with j for the password.
            EditText k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.code_error;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.code_hint;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.password_layout;
            TextInputLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.password_input;
            EditText j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.password_error;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            // password_hint lands in field l while code_hint lands in e, so the two hint fields
            // are not named in parallel.
            id = R.id.password_hint;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            // If a view is found but does not extend the type assigned here, the generic
            // findViewById result fails its cast with ClassCastException, not the
            // NullPointerException below.
            id = R.id.submit_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new t4((LinearLayout) rootView, c_3, g, k, f, e, i, j, h, l, b);
        }
        // Example: a sheet lacking password_error gets past password_input, stops at the next
        // lookup, and the message ends with the id/password_error entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
