/*
 * Wraps the delete-account screen's view tree, exposing its text, input field, hint and button as
 * final fields. c or d inflate the layout and hand the root to a, which looks up each child by ID
 * and throws if any is absent, so every returned instance has all four fields set.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_delete_user_account.xml.
 */
public final class g {
    private final LinearLayout rootView;

    public final TextView c_3;

    public final EditText f;

    public final TextView d;

    public final Button b;

    private g(LinearLayout rootView, TextView c_3, EditText f, TextView d, Button b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.f = f;
        this.d = d;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static g c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static g d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a parent only supplies layout parameters here; addView
        // attaches the root by hand and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_delete_user_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static g a(View rootView) {
        int id;
        // id keeps the last ID tried, so a break names the lookup that failed: with
        // delete_account_input absent, the message names that ID.
        missingId: {
            id = R.id.delete_account_text;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.delete_account_input;
            EditText f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.delete_account_hint;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.delete_account_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new g((LinearLayout) rootView, c_3, f, d, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
