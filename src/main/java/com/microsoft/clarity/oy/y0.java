/*
 * Inflates the contact-us screen layout and holds its root with three text views for the
 * customer-service text, email and phone. c forwards to d with no parent, d inflates and may
 * attach, and a looks up the three ids in order.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_contact_us.
 */
public final class y0 {

    private final LinearLayout rootView;
    public final TextView h;
    public final TextView c_3;
    public final TextView d;

    private y0(LinearLayout rootView, TextView h, TextView c_3, TextView d) {
        this.rootView = rootView;
        this.h = h;
        this.c_3 = c_3;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static y0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static y0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
        if (attachToParent) {
            // parent must be non-null here.
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Stops at the first id not found. For example, if email_button is missing, phone_button is
     * never looked up and the exception names email_button.
     */
    public static y0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.customer_service_text;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.email_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.phone_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // All three views were found; the root must be a LinearLayout for this cast to
            // succeed.
            return new y0((LinearLayout) rootView, h, c_3, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
