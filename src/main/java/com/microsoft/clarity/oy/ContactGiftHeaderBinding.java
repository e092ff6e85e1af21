/*
 * Gives the gift header's views to callers as public final fields of one object, found once under
 * the header's root. inflate loads the layout and defers to bind. bind checks nine required ids in
 * a fixed order and stops at the first absent one, reporting its resource name in a
 * NullPointerException, so no partly filled binding is ever returned.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CartCounterView;

/**
 * View binding of res/layout/contact_gift_header.xml.
 */
public final class ContactGiftHeaderBinding {
    private final LinearLayout rootView;

    public final ImageView h;

    /**
     * Typed as a plain View, so the back control's layout element may be any View subclass, but
     * callers get only View methods.
     */
    public final View b;

    public final LinearLayout f;

    public final ImageView c;

    public final TextView d;

    public final TextView t;

    public final CartCounterView cartCounter;

    public final TextView shippingPrice;

    public final View divider;

    private ContactGiftHeaderBinding(LinearLayout rootView, ImageView h, View b, LinearLayout f, ImageView c, TextView d, TextView t, CartCounterView cartCounter, TextView shippingPrice, View divider) {
        this.rootView = rootView;
        this.h = h;
        this.b = b;
        this.f = f;
        this.c = c;
        this.d = d;
        this.t = t;
        this.cartCounter = cartCounter;
        this.shippingPrice = shippingPrice;
        this.divider = divider;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactGiftHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it. The root is
     * passed to bind whether it was attached or not.
     */
    public static ContactGiftHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_gift_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactGiftHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups follow this order, so when several views are absent the message names the
            // earliest one. For example, a layout lacking both the exit button and the divider
            // reports the exit button id.
            id = R.id.gift_header_exit_button;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.gift_header_back_button;
            View b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.gift_header_gift_row;
            LinearLayout f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.gift_header_logo;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.gift_header_gift_name;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.gift_header_price;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }

            id = R.id.cart_counter;
            CartCounterView cartCounter = rootView.findViewById(id);
            if (cartCounter == null) {
                break missingId;
            }

            id = R.id.shipping_price;
            TextView shippingPrice = rootView.findViewById(id);
            if (shippingPrice == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            // Only reached with nine non-null children. The cast assumes the layout's root is a
            // LinearLayout, matching getRoot's return type.
            return new ContactGiftHeaderBinding((LinearLayout) rootView, h, b, f, c, d, t, cartCounter, shippingPrice, divider);
        }
        // getResourceName turns the numeric id back into its package:type/name form, so the
        // exception text names the view in the layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
