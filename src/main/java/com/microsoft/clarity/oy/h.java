/*
 * Binds the deletion-success screen, exposing its phone, email and close buttons as final fields.
 * c or d inflates the layout and passes the root to a, which resolves the three buttons in order
 * and throws on the first one absent, so every returned instance holds all three.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_delete_user_success.xml.
 */
public final class h {
    private final LinearLayout rootView;

    public final Button b;

    public final Button c_3;

    public final Button d;

    private h(LinearLayout rootView, Button b, Button c_3, Button d) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static h c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_delete_user_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static h a(View rootView) {
        int id;
        missingId: {
            id = R.id.delete_success_phone_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.delete_success_email_button;
            Button c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.delete_success_close_button;
            // A view at delete_success_close_button that is not a Button throws ClassCastException
            // on this assignment, not the missing-view exception.
            Button d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // Only reached once all three lookups succeed; the root must be a LinearLayout or the
            // cast fails.
            return new h((LinearLayout) rootView, b, c_3, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
