/*
 * Binds activity_login_with_password to a holder with a nested account-header binding, username
 * and password CustomEditText fields, and forgot-password, submit and Google sign-in buttons. c
 * and d inflate the layout; a resolves six IDs in order and throws a NullPointerException naming
 * the first one absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding for R.layout.activity_login_with_password.
 */
public final class o {

    private final LinearLayout rootView;
    public final LayoutAccountHeaderBinding i;
    public final CustomEditText b;
    public final CustomEditText g;
    public final TextView c_3;
    public final TextView f;
    public final TextView d;

    private o(LinearLayout rootView, LayoutAccountHeaderBinding i, CustomEditText b, CustomEditText g, TextView c_3, TextView f, TextView d) {
        this.rootView = rootView;
        this.i = i;
        this.b = b;
        this.g = g;
        this.c_3 = c_3;
        this.f = f;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static o d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout root; a non-null parent is required
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_with_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o a(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View iView = rootView.findViewById(id);
            if (iView == null) {
                break missingId;
            }
            // The header view is passed to LayoutAccountHeaderBinding.a right after its null
            // check, before the other lookups, so that call runs even if a later ID turns out
            // missing.
            LayoutAccountHeaderBinding i = LayoutAccountHeaderBinding.a(iView);
            id = R.id.username_input;
            // username_input must be a CustomEditText; another view type under the ID throws
            // ClassCastException.
            CustomEditText b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.password_input;
            CustomEditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.forgot_password_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.google_sign_in_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // All six views were found by this point; the root must be a LinearLayout for the
            // cast.
            return new o((LinearLayout) rootView, i, b, g, c_3, f, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
