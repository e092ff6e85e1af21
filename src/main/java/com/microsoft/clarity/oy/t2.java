/*
 * Inflates the change-password layout and binds its header, two password inputs and submit button
 * into one object with final public view fields. c inflates without a parent, and d inflates
 * against an optional parent and may attach it. Both delegate to a, which checks each required
 * child in order and throws on the first absent one.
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
 * View binding for R.layout.activity_change_password.
 */
public final class t2 {

    private final LinearLayout rootView;
    public final LayoutAccountHeaderBinding b;
    public final CustomEditText e;
    public final CustomEditText f;
    public final TextView d;

    private t2(LinearLayout rootView, LayoutAccountHeaderBinding b, CustomEditText e, CustomEditText f, TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.e = e;
        this.f = f;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static t2 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static t2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater build layout params
        // from parent without adding the view; attaching, if wanted, is done explicitly below.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static t2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            // The header is looked up as a plain View and only then passed to
            // LayoutAccountHeaderBinding.a, so a missing header is reported by ID before that call
            // is made.
            View bView = rootView.findViewById(id);
            if (bView == null) {
                break missingId;
            }
            LayoutAccountHeaderBinding b = LayoutAccountHeaderBinding.a(bView);
            // id is reassigned before every lookup so that, at the break, it names the exact view
            // that was absent; for example, a missing confirm_password_input leaves id at
            // R.id.confirm_password_input.
            id = R.id.new_password_input;
            CustomEditText e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.confirm_password_input;
            CustomEditText f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new t2((LinearLayout) rootView, b, e, f, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
