/*
 * Inflates the view-only physical gift layout and binds nine of its children: back button, logo,
 * title, image, description, two dividers, a sender block and a show-more button. The sender block
 * is passed to LayoutVoucherSenderBinding.a, and the result is stored instead of the raw view. c
 * and d inflate and delegate to a, which checks each ID in order and throws on the first one
 * missing.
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
 * View binding for R.layout.activity_view_only_physical_gift.
 */
public final class u {

    private final LinearLayout rootView;
    public final ImageView d;
    public final ImageView e;
    public final TextView k;
    public final ImageView f;
    public final TextView i;
    public final View l;
    public final LayoutVoucherSenderBinding n;
    public final View p;
    public final TextView g;

    private u(LinearLayout rootView, ImageView d, ImageView e, TextView k, ImageView f, TextView i, View l, LayoutVoucherSenderBinding n, View p, TextView g) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
        this.k = k;
        this.f = f;
        this.i = i;
        this.l = l;
        this.n = n;
        this.p = p;
        this.g = g;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static u c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static u d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_view_only_physical_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run in the order written, and each failure leaves id set to the failing ID before
     * breaking to the throw.
     */
    public static u a(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.supplier_logo;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.gift_title;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.gift_image;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.gift_description;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.description_divider;
            View l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.sender_block;
            // Only the sender block's own root is checked here; the next step hands it to the
            // nested binding call.
            View nView = rootView.findViewById(id);
            if (nView == null) {
                break missingId;
            }
            // This call sits outside any null check, so an exception it throws escapes directly
            // and is not turned into the missing-ID message below.
            LayoutVoucherSenderBinding n = LayoutVoucherSenderBinding.a(nView);
            id = R.id.voucher_bottom_divider;
            View p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.show_more_button;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // Field letters do not describe the views: l is the description divider, p the bottom
            // divider and n the sender binding, passed in constructor parameter order.
            return new u((LinearLayout) rootView, d, e, k, f, i, l, n, p, g);
        }
        // Example: if description_divider is absent, id still holds R.id.description_divider,
        // every earlier lookup through gift_description has succeeded, and the later ones were
        // never tried.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
