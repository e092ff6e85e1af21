/*
 * Inflates the action bottom-sheet layout and binds its confirm and cancel buttons, found under
 * action_confirm_button and action_cancel_button, into final fields. c and d both end in a, which
 * does the lookups and alone builds instances. a also accepts a root inflated elsewhere.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/bottom_sheet_action.xml.
 */
public final class d5 {
    private final LinearLayout rootView;

    public final Button b;

    public final Button c_3;

    private d5(LinearLayout rootView, Button b, Button c_3) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static d5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static d5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the root is added by hand here.
        View root = inflater.inflate(R.layout.bottom_sheet_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static d5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.action_confirm_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.action_cancel_button;
            Button c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new d5((LinearLayout) rootView, b, c_3);
        }
        // With both buttons missing, only action_confirm_button is named, because the confirm
        // lookup runs and breaks first.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
