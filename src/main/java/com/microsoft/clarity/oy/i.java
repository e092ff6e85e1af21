/*
 * Binds the email verification layout into typed view references, either by inflating it or by
 * wrapping a view tree that already exists. Both c and d end in a, which looks up each required
 * child by id in a fixed order and builds the instance only if every one is present. Otherwise a
 * throws a NullPointerException naming the first missing id. All fields are final and refer into
 * the tree whose root getRoot returns.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding of res/layout/activity_email_verification.xml.
 */
public final class i {
    /**
     * a casts whatever root it receives to LinearLayout, so a layout whose root has another type
     * throws ClassCastException before an instance exists.
     */
    private final LinearLayout rootView;

    /**
     * Built by passing the View found under R.id.email_verification_header to
     * ScreenHeaderBinding.bind, not by a direct widget lookup.
     */
    public final ScreenHeaderBinding o;

    public final TextView n;

    public final TextView c;

    public final CustomEditText h;

    public final LinearLayout p;

    public final TextView b;

    public final TextView l;

    public final TextView m;

    public final View i;

    public final Button d;

    public final LinearLayout g;

    public final Button e;

    public final Button f;

    public final LinearLayout j;

    public final TextView k;

    public final View q;

    /**
     * Private, so a is the only caller and every field is non-null in any instance.
     */
    private i(LinearLayout rootView, ScreenHeaderBinding o, TextView n, TextView c, CustomEditText h, LinearLayout p, TextView b, TextView l, TextView m, View i, Button d, LinearLayout g, Button e, Button f, LinearLayout j, TextView k, View q) {
        this.rootView = rootView;
        this.o = o;
        this.n = n;
        this.c = c;
        this.h = h;
        this.p = p;
        this.b = b;
        this.l = l;
        this.m = m;
        this.i = i;
        this.d = d;
        this.g = g;
        this.e = e;
        this.f = f;
        this.j = j;
        this.k = k;
        this.q = q;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_* attributes have no parent to produce LayoutParams
     * from and are not applied; use d with a parent to keep them.
     */
    public static i c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false, so inflate returns the layout root rather than
     * parent, and then adds it itself if asked. When attachToParent is true, parent must be
     * non-null or addView throws NullPointerException.
     */
    public static i d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Each step stores the id before its lookup, so after a break out of the labeled block id
     * still names the view that was not found. findViewById searches rootView and its descendants.
     * With several ids missing, only the first in this order, starting from the header, is
     * reported.
     */
    public static i a(View rootView) {
        int id;
        missingId: {
            id = R.id.email_verification_header;
            View oView = rootView.findViewById(id);
            if (oView == null) {
                break missingId;
            }
            ScreenHeaderBinding o = ScreenHeaderBinding.bind(oView);

            id = R.id.email_verification_title;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.email_verification_email_text;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.email_verification_code_input;
            CustomEditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.email_verification_timer_section;
            LinearLayout p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }

            id = R.id.email_verification_countdown;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.email_verification_resend_button;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.email_verification_resend_text;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.email_verification_timer_divider;
            // This local named i does not clash with the class i in new i(...) below, because Java
            // resolves a name after new only as a type.
            View i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.email_verification_continue_button;
            Button d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.email_verification_login_options;
            LinearLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.email_verification_google_button;
            Button e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.email_verification_password_button;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.email_verification_support_section;
            LinearLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.email_verification_support_text;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.email_verification_support_divider;
            View q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. Several arguments share the TextView or
            // Button type, so a swapped pair would still compile and bind the wrong views.
            return new i((LinearLayout) rootView, o, n, c, h, p, b, l, m, i, d, g, e, f, j, k, q);
        }
        // For example, if the title is absent, id holds R.id.email_verification_title and the
        // message ends with its full name in package:type/entry form.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
