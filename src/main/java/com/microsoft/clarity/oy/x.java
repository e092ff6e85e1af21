/*
 * Inflates the registration screen layout and holds its root, an included header's binding, and
 * six child views. c forwards to d with no parent, d inflates and may attach, and a resolves each
 * id in turn, failing fast on the first missing one.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding for R.layout.activity_registration.
 */
public final class x {

    private final LinearLayout rootView;
    /**
     * Built in a from the included header view rather than looked up as a widget.
     */
    public final LayoutAccountHeaderBinding h;
    public final TextView g;
    public final CustomEditText d;
    public final CustomEditText e;
    public final CheckBox c_3;
    public final CheckBox b;
    public final TextView f;

    private x(LinearLayout rootView, LayoutAccountHeaderBinding h, TextView g, CustomEditText d, CustomEditText e, CheckBox c_3, CheckBox b, TextView f) {
        this.rootView = rootView;
        this.h = h;
        this.g = g;
        this.d = d;
        this.e = e;
        this.c_3 = c_3;
        this.b = b;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as d(inflater, null, false): the root is neither attached nor given layout parameters
     * from a parent.
     */
    public static x c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static x d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static x a(View rootView) {
        int id;
        missingId: {
            // The header is checked first. If it is absent, the exception names header even when
            // every later view exists.
            id = R.id.header;
            View hView = rootView.findViewById(id);
            if (hView == null) {
                break missingId;
            }
            // LayoutAccountHeaderBinding.a runs only after the null check, so it is never handed a
            // null view.
            LayoutAccountHeaderBinding h = LayoutAccountHeaderBinding.a(hView);
            id = R.id.registration_title;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.name_input;
            // The lookup is typed CustomEditText, so a name_input of any other class throws
            // ClassCastException here.
            CustomEditText d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.email_input;
            CustomEditText e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.terms_checkbox;
            CheckBox c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.marketing_checkbox;
            CheckBox b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout with a different root type throws
            // here.
            return new x((LinearLayout) rootView, h, g, d, e, c_3, b, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
