/*
 * Binds the purchase header's navigation buttons, gift details, cart views, receiver and shipping
 * texts, and step progress views from a root inflated elsewhere. a performs sixteen lookups in a
 * fixed order and returns a binding only when all of them succeed. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CartCounterView;

/**
 * View binding for R.layout.layout_myself_purchase_header.
 */
public final class LayoutMyselfPurchaseHeaderBinding {

    private final LinearLayout rootView;
    public final ImageView b;
    public final ImageView c_3;
    public final TextView d;
    public final CartCounterView e;
    /** The cart area (same view as r); a tap opens the basket. */
    public final View f;
    public final View g;
    public final ImageView h;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final ProgressBar n;
    public final TextView o;
    public final View p;
    public final TextView q;
    public final LinearLayout r;
    public final TextView t;

    /**
     * Parameters follow field order except for f, which has none. A new field needs a matching
     * parameter here and in the call at the end of a.
     */
    private LayoutMyselfPurchaseHeaderBinding(LinearLayout rootView, ImageView b, ImageView c_3, TextView d, CartCounterView e, View g, ImageView h, TextView j, TextView k, TextView l, TextView m, ProgressBar n, TextView o, View p, TextView q, LinearLayout r, TextView t) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        // f receives r rather than a lookup of its own. Setting a listener or visibility through
        // either field therefore acts on the one cart container view.
        this.f = r;
        this.g = g;
        this.h = h;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.t = t;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a root inflated elsewhere. The final cast requires a LinearLayout root, and each
     * lookup requires a view of the declared type, or a ClassCastException follows.
     */
    public static LayoutMyselfPurchaseHeaderBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.purchase_back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.purchase_gift_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.purchase_gift_name;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.purchase_cart_counter;
            CartCounterView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.purchase_header_divider;
            View g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.purchase_close_button;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.purchase_receiver_text;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.purchase_shipping_price;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.purchase_step1_text;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.purchase_step2_text;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            // The progress bar is checked between the second and third step texts. With several
            // ids missing, the message names the earliest in this order, for example
            // purchase_step2_text before purchase_progress.
            id = R.id.purchase_progress;
            ProgressBar n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.purchase_step3_text;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.purchase_progress_separator;
            View p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.purchase_step_title;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            // r is looked up second to last yet also supplies f. A missing cart container
            // therefore fails the whole bind rather than leaving f null.
            id = R.id.purchase_cart_container;
            LinearLayout r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = R.id.purchase_gift_price;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }
            // All sixteen found views are passed. f is derived inside the constructor from r
            // rather than passed in.
            return new LayoutMyselfPurchaseHeaderBinding((LinearLayout) rootView, b, c_3, d, e, g, h, j, k, l, m, n, o, p, q, r, t);
        }
        // id is the last value assigned before the break, that is, the first missing view in
        // lookup order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
