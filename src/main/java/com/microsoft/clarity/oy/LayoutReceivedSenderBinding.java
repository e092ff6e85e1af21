/*
 * Binds the received-sender layout. The method a looks up six child views under a LinearLayout
 * root in a fixed order: four TextViews, an ImageView and a plain View. The private constructor
 * runs only once all six are non-null. Callers read the children through the public fields and the
 * root through getRoot.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_received_sender.
 */
public final class LayoutReceivedSenderBinding {

    private final LinearLayout rootView;
    public final TextView b;
    public final ImageView c;
    /**
     * Typed as plain View, so any view class under received_sender_divider satisfies the lookup.
     */
    public final View e;
    public final TextView f;
    public final TextView g;
    public final TextView h;

    private LayoutReceivedSenderBinding(LinearLayout rootView, TextView b, ImageView c, View e, TextView f, TextView g, TextView h) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches run in the order shown, and the first null result stops the rest. For example, if
     * received_sender_divider is absent, the two lookups before it have succeeded, the three after
     * it are skipped, and the exception names received_sender_divider.
     */
    public static LayoutReceivedSenderBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.received_send_date;
            // findViewById's result is assigned to a typed local, so a view of the wrong class
            // under this id throws ClassCastException rather than taking the missing-id path.
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.received_sender_image;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.received_sender_divider;
            View e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.received_greeting_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.received_sender_details;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.received_view_greeting_button;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            return new LayoutReceivedSenderBinding((LinearLayout) rootView, b, c, e, f, g, h);
        }
        // Reached only through break, with id set to the lookup that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
