/*
 * Binds bottom_sheet_add_gift_message to typed view fields: d inflates the layout and may attach
 * it to a parent, then passes the root to a, which finds each required child by ID and builds the
 * holder. Lookups run in a fixed order and stop at the first missing view, whose resource name is
 * put into the thrown NullPointerException.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_add_gift_message.
 */
public final class m4 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final TextView f;
    public final EditText e;
    public final TextView b;

    private m4(LinearLayout rootView, ImageView c_3, TextView f, EditText e, TextView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.f = f;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static m4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root, not parent, which a
        // needs; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_add_gift_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static m4 a(View rootView) {
        int id;
        // A null lookup breaks here with id still naming that view, e.g. a missing message_title
        // leaves id = R.id.message_title for the message.
        missingId: {
            id = R.id.cancel_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.message_title;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.message_input;
            EditText e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.send_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new m4((LinearLayout) rootView, c_3, f, e, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
