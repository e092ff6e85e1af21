/*
 * Binds the upsale product item layout into an image, two texts and two buttons. d inflates it and
 * a resolves the children, throwing a NullPointerException if any is missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/item_upsale_product.xml.
 */
public final class i4 {
    private final LinearLayout rootView;

    public final ImageView f;

    public final TextView h;

    public final TextView d;

    public final Button b;

    public final Button e;

    private i4(LinearLayout rootView, ImageView f, TextView h, TextView d, Button b, Button e) {
        this.rootView = rootView;
        this.f = f;
        this.h = h;
        this.d = d;
        this.b = b;
        this.e = e;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets no LayoutParams from its XML attributes until something adds
     * it to a parent.
     */
    public static i4 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false gives the root LayoutParams derived from parent
     * without adding it, which leaves insertion to the caller.
     */
    public static i4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_upsale_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Checks image, name, price, add and remove in that order, stops at the first missing id and
     * reports only that one.
     */
    public static i4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.upsale_product_item_image;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.upsale_product_item_name;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.upsale_product_item_price;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.upsale_product_item_add_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.upsale_product_item_remove_button;
            Button e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // All five lookups succeeded. Each call builds a new binding, so a second call on the
            // same root gives another object over the same views.
            return new i4((LinearLayout) rootView, f, h, d, b, e);
        }
        // The id left from the failed step is resolved to its resource name, so the message
        // identifies the absent layout entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
