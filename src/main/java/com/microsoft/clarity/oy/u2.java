/*
 * Inflates the edit-profile layout and binds its name, email and phone inputs and its save button
 * under a LinearLayout root. c inflates with no parent and d with an optional parent; both pass
 * the root to a, which returns the filled object or throws naming the first view it could not
 * find.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_edit_profile.
 */
public final class u2 {

    private final LinearLayout rootView;
    public final EditText g;
    public final EditText f;
    public final EditText h;
    public final TextView b;

    private u2(LinearLayout rootView, EditText g, EditText f, EditText h, TextView b) {
        this.rootView = rootView;
        this.g = g;
        this.f = f;
        this.h = h;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static u2 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static u2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static u2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.full_name_input;
            // The full-name input is stored in g and email in f, so the field letters do not
            // follow the order of the lookups.
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.email_input;
            EditText f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.phone_input;
            EditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            // save_button is read as a TextView, so any view that extends TextView, such as a
            // Button, is accepted at this ID.
            id = R.id.save_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new u2((LinearLayout) rootView, g, f, h, b);
        }
        // Reached only through break; the normal path returns above, so no object is ever built
        // with a null field.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
