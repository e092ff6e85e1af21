/*
 * Binds the wallet link dialog layout, which holds two labelled EditText fields, a close icon, a
 * title and a submit button. The static factories inflate the layout and pass it to a. a fetches
 * each child by id and throws a NullPointerException carrying the resource name of the first one
 * missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/dialog_wallet_link_passwords.xml.
 */
public final class j4 {
    private final LinearLayout rootView;

    public final ImageView b;

    public final TextView k;

    public final TextView d;

    /**
     * EditText under R.id.wallet_link_field1_input; d holds its label TextView.
     */
    public final EditText g;

    public final TextView f;

    /**
     * EditText under R.id.wallet_link_field2_input, labelled by f.
     */
    public final EditText h;

    public final Button i;

    private j4(LinearLayout rootView, ImageView b, TextView k, TextView d, EditText g, TextView f, EditText h, Button i) {
        this.rootView = rootView;
        this.b = b;
        this.k = k;
        this.d = d;
        this.g = g;
        this.f = f;
        this.h = h;
        this.i = i;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static j4 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false returns the layout root itself, which a needs to cast
     * and search. Adding it to parent comes afterwards, only when requested.
     */
    public static j4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_wallet_link_passwords, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Label and input lookups alternate, so if views from both fields are missing, the first
     * field's label is the one reported.
     */
    public static j4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.wallet_link_close_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.wallet_link_title;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.wallet_link_field1_label;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.wallet_link_field1_input;
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.wallet_link_field2_label;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.wallet_link_field2_input;
            EditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.wallet_link_submit_button;
            Button i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            // Two EditTexts and three TextViews share types, so swapping g with h or d with f here
            // would compile yet bind the wrong views.
            return new j4((LinearLayout) rootView, b, k, d, g, f, h, i);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
