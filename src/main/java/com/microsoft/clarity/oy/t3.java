/*
 * Inflates the SMS verification layout and binds six required children (title, sent-code text,
 * code input, divider, timer text and resend button) under a LinearLayout root. c and d inflate
 * and pass the root to a, which looks up each child in a fixed order inside a labeled block. The
 * first null breaks out, and the shared id variable carries that child's ID to the exception
 * message.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.EditTextWithImageView;

/**
 * View binding for R.layout.activity_sms_verification.
 */
public final class t3 {

    private final LinearLayout rootView;
    public final TextView f;
    public final TextView b;
    public final EditTextWithImageView g;
    public final View e;
    public final TextView c_3;
    public final TextView h;

    private t3(LinearLayout rootView, TextView f, TextView b, EditTextWithImageView g, View e, TextView c_3, TextView h) {
        this.rootView = rootView;
        this.f = f;
        this.b = b;
        this.g = g;
        this.e = e;
        this.c_3 = c_3;
        this.h = h;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static t3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static t3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sms_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Works on any already-inflated view, not only those from c or d, so it can bind a root from
     * elsewhere as long as the IDs are present beneath it.
     */
    public static t3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.sms_title;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.code_sent_text;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.code_input;
            EditTextWithImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.code_divider;
            // Held as a plain View because only its presence is checked; no subtype cast applies
            // to the divider.
            View e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.timer_text;
            // Field names do not follow the lookup order: the timer text goes to c_3 and the
            // resend button to h, so match fields by ID rather than by position.
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.resend_button;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            return new t3((LinearLayout) rootView, f, b, g, e, c_3, h);
        }
        // If both code_input and timer_text were absent, only code_input is reported, because the
        // lookups stop at the first miss.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
