/*
 * Binds activity_register_or_login to a holder for a scrolling form: a title, four TextInputLayout
 * wrappers each paired with an EditText (email, name, password, password confirmation), a
 * forgot-password link and a continue button. c and d inflate the layout, and a resolves twelve
 * IDs in a fixed order, stopping at the first missing one and throwing a NullPointerException with
 * its resource name.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_register_or_login.
 */
public final class n3 {

    private final LinearLayout rootView;
    public final ScrollView m;
    public final TextView l;
    /**
     * Each wrapper field pairs with an input field: c_3 with f for email, d with g for name, i
     * with h for password, k with j for confirmation.
     */
    public final TextInputLayout c_3;
    public final EditText f;
    public final TextInputLayout d;
    public final EditText g;
    public final TextInputLayout i;
    public final EditText h;
    public final TextInputLayout k;
    public final EditText j;
    public final TextView e;
    public final TextView b;

    private n3(LinearLayout rootView, ScrollView m, TextView l, TextInputLayout c_3, EditText f, TextInputLayout d, EditText g, TextInputLayout i, EditText h, TextInputLayout k, EditText j, TextView e, TextView b) {
        this.rootView = rootView;
        this.m = m;
        this.l = l;
        this.c_3 = c_3;
        this.f = f;
        this.d = d;
        this.g = g;
        this.i = i;
        this.h = h;
        this.k = k;
        this.j = j;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static n3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static n3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's root instead of parent; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_register_or_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static n3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.form_scroll;
            ScrollView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            // Each layout is checked before its input, so if both are missing the error names the
            // layout's ID, e.g. email_layout rather than email_input.
            id = R.id.email_layout;
            TextInputLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // Typed as EditText: whatever view the layout places under email_input must be an
            // EditText or the assignment throws ClassCastException.
            id = R.id.email_input;
            EditText f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.name_layout;
            TextInputLayout d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.name_input;
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.password_layout;
            TextInputLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.password_input;
            EditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.password_confirm_layout;
            TextInputLayout k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.password_confirm_input;
            EditText j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.forgot_password_link;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Reached only when all twelve lookups are non-null; the root itself must be a
            // LinearLayout for the cast.
            return new n3((LinearLayout) rootView, m, l, c_3, f, d, g, i, h, k, j, e, b);
        }
        // id still holds the first ID that failed, so getResourceName reports that exact view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
