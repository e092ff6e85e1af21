/*
 * Binds activity_landing_page to a holder with a nested account-header binding, a title and two
 * sign-in buttons (email and Google). c and d inflate the layout; a resolves four IDs in order and
 * throws a NullPointerException with the resource name of the first one absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_landing_page.
 */
public final class o2 {

    private final LinearLayout rootView;
    public final LayoutAccountHeaderBinding g;
    public final TextView e;
    public final TextView b;
    public final TextView c_3;

    private o2(LinearLayout rootView, LayoutAccountHeaderBinding g, TextView e, TextView b, TextView c_3) {
        this.rootView = rootView;
        this.g = g;
        this.e = e;
        this.b = b;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o2 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static o2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root, not parent; a non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View gView = rootView.findViewById(id);
            if (gView == null) {
                break missingId;
            }
            // The header view goes to LayoutAccountHeaderBinding.a as soon as it is found, so that
            // call has run before any later ID is checked.
            LayoutAccountHeaderBinding g = LayoutAccountHeaderBinding.a(gView);
            id = R.id.landing_title;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.email_sign_in_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // The password-login binding in this package looks up the same google_sign_in_button
            // ID; each binding resolves it only within its own root.
            id = R.id.google_sign_in_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new o2((LinearLayout) rootView, g, e, b, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
