/*
 * Inflates the wallet physical-gift layout and binds sixteen required children: navigation and
 * logo images, supplier and gift texts, social images, a website text, a branches container with
 * its address text, and a generate button. c and d inflate and hand the root to a, which tries
 * each ID in a fixed sequence inside a labeled block and stops at the first null. The shared id
 * local carries that ID to the exception, so only the first missing child is reported, however
 * many are absent.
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
 * View binding for R.layout.activity_wallet_physical_gift.
 */
public final class v {

    private final LinearLayout rootView;
    public final ImageView d;
    public final ImageView e;
    public final TextView s;
    public final ImageView i;
    public final TextView o;
    public final TextView m;
    public final TextView l;
    public final TextView b;
    public final TextView j;
    public final TextView f;
    public final ImageView k;
    public final ImageView p;
    /**
     * This field is named v inside class v: an unqualified v in an expression means this field,
     * and in a type position it means the class.
     */
    public final TextView v;
    public final LinearLayout q;
    public final TextView r;
    public final TextView g;

    private v(LinearLayout rootView, ImageView d, ImageView e, TextView s, ImageView i, TextView o, TextView m, TextView l, TextView b, TextView j, TextView f, ImageView k, ImageView p, TextView v, LinearLayout q, TextView r, TextView g) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
        this.s = s;
        this.i = i;
        this.o = o;
        this.m = m;
        this.l = l;
        this.b = b;
        this.j = j;
        this.f = f;
        this.k = k;
        this.p = p;
        this.v = v;
        this.q = q;
        this.r = r;
        this.g = g;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static v c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static v d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wallet_physical_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Removing any one of these sixteen IDs from the layout makes every call fail at that ID.
     * Adding a view needs a lookup here plus a field and a constructor slot in matching positions.
     */
    public static v a(View rootView) {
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
            id = R.id.supplier_name;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = R.id.gift_image;
            ImageView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.gift_price;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.gift_title;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.gift_description;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.gift_small_print;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.gift_event_text;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.supplier_phone;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.facebook_button;
            ImageView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.instagram_button;
            ImageView p = rootView.findViewById(id);
            // Each lookup repeats the same steps of assigning id, finding and null-checking;
            // assigning id first is what lets the throw name the right view.
            if (p == null) {
                break missingId;
            }
            id = R.id.website_button;
            // Inside a, this local v shadows the field v, and the class v is reached only in the
            // new v(...) expression below, where a type is expected.
            TextView v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }
            id = R.id.branches_button;
            // branches_button must be a LinearLayout in the layout; its address text is looked up
            // separately and stored in r.
            LinearLayout q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.branches_address;
            TextView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = R.id.generate_button;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // The sixteen views must line up with the constructor's parameter order; swapping two
            // of the same type, such as two TextViews, still compiles and binds the wrong views.
            return new v((LinearLayout) rootView, d, e, s, i, o, m, l, b, j, f, k, p, v, q, r, g);
        }
        // Example: if facebook_button is absent, the ten lookups before it succeed, id holds
        // R.id.facebook_button, and instagram_button onward are never checked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
