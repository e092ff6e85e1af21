/*
 * Inflates the received-gift layout and fills 35 public final fields from its tree. Some fields
 * hold views, and others hold objects built from included sub-layouts. Control runs from c to d to
 * a: c supplies no parent, d inflates and may attach, and a performs every lookup and calls the
 * private constructor. a checks each required id in a fixed order and stops at the first one that
 * is absent, so an instance is only ever created once every lookup has succeeded. The fields are
 * set once in the constructor and never change.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * View binding for il.co.ellevia.buyme.R.layout.activity_received_gift.
 */
public final class w {

    /**
     * The inflated layout root, cast from View in a. It is kept private and exposed only through
     * getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView d;
    public final ImageView f;
    public final ScrollView B;
    public final ImageView k;
    public final TextView S;
    public final ImageView n;
    public final TextView G;
    public final TextView q;
    public final TextView u;
    public final TextView w;
    /**
     * g, L, z, A and J are not widgets themselves: each is produced by passing the root view of an
     * included sub-layout to the a method of the matching binding class.
     */
    public final LayoutVoucherCodeBinding g;
    public final LayoutReceivedSenderBinding L;
    public final LinearLayout X;
    public final View R;
    public final TextView b;
    public final TextView s;
    public final TextView D;
    public final View H;
    /**
     * C and m share the type h5 but are built from two different views, supplier_contact and
     * contact.
     */
    public final h5 C;
    public final LinearLayout M;
    public final ViewFlipper T;
    public final LayoutReceivedBrandsBinding z;
    public final LayoutReceivedChainsBinding A;
    public final LinearLayout r;
    public final TextView Q;
    public final TextView E;
    public final h5 m;
    public final LayoutReceivedRecommendationsBinding J;
    public final View v;
    public final LinearLayout y;
    public final TextView e;
    public final TextView o;
    public final TextView K;
    public final TextView j;
    public final LinearLayout I;

    /**
     * Private, so that a is the only way to build an instance; by the time a calls it, every view
     * lookup has passed its null check.
     */
    private w(LinearLayout rootView, ImageView d, ImageView f, ScrollView B, ImageView k, TextView S, ImageView n, TextView G, TextView q, TextView u, TextView w, LayoutVoucherCodeBinding g, LayoutReceivedSenderBinding L, LinearLayout X, View R, TextView b, TextView s, TextView D, View H, h5 C, LinearLayout M, ViewFlipper T, LayoutReceivedBrandsBinding z, LayoutReceivedChainsBinding A, LinearLayout r, TextView Q, TextView E, h5 m, LayoutReceivedRecommendationsBinding J, View v, LinearLayout y, TextView e, TextView o, TextView K, TextView j, LinearLayout I) {
        this.rootView = rootView;
        this.d = d;
        this.f = f;
        this.B = B;
        this.k = k;
        this.S = S;
        this.n = n;
        this.G = G;
        this.q = q;
        this.u = u;
        this.w = w;
        this.g = g;
        this.L = L;
        this.X = X;
        this.R = R;
        this.b = b;
        this.s = s;
        this.D = D;
        this.H = H;
        this.C = C;
        this.M = M;
        this.T = T;
        this.z = z;
        this.A = A;
        this.r = r;
        this.Q = Q;
        this.E = E;
        this.m = m;
        this.J = J;
        this.v = v;
        this.y = y;
        this.e = e;
        this.o = o;
        this.K = K;
        this.j = j;
        this.I = I;
    }

    /**
     * Returns the root that a received, the same object on every call.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for d with no parent and no attaching. With a null parent the inflater has nothing
     * to build the root's layout parameters from, so the root's layout_ attributes from XML are
     * not applied at this point.
     */
    public static w c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. parent must be non-null whenever attachToParent is true,
     * because addView is then called on it.
     */
    public static w d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent; attaching happens separately below. The class R is written with its full package
        // because the field named R in this class would otherwise hide it.
        View root = inflater.inflate(il.co.ellevia.buyme.R.layout.activity_received_gift, parent, false);
        if (attachToParent) {
            // Adds the root as the parent's last child, after inflation has already built layout
            // parameters from that parent.
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Binds an already inflated tree: it looks up each required id under rootView, wraps included
     * sub-layouts, and either returns a new instance or throws naming the first id not found.
     */
    public static w a(View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        missingId: {
            // Each id is stored before its lookup. For example, if back_button is found but
            // share_button is not, id equals share_button at the break and the exception names
            // share_button.
            id = il.co.ellevia.buyme.R.id.back_button;
            // findViewById takes its return type from the variable, so a view with this id but a
            // different class fails with ClassCastException here instead of returning null.
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.share_button;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_scroll;
            ScrollView B = rootView.findViewById(id);
            if (B == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_logo;
            ImageView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_name;
            TextView S = rootView.findViewById(id);
            if (S == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_image;
            ImageView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_title;
            TextView G = rootView.findViewById(id);
            if (G == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_value;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_valid_until;
            TextView u = rootView.findViewById(id);
            if (u == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_serial_hint;
            TextView w = rootView.findViewById(id);
            if (w == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.voucher_code;
            // Included layouts are first fetched as plain Views, so the null check runs before the
            // view is handed to a binding class.
            View gView = rootView.findViewById(id);
            if (gView == null) {
                break missingId;
            }
            LayoutVoucherCodeBinding g = LayoutVoucherCodeBinding.a(gView);
            id = il.co.ellevia.buyme.R.id.sender_block;
            View LView = rootView.findViewById(id);
            if (LView == null) {
                break missingId;
            }
            LayoutReceivedSenderBinding L = LayoutReceivedSenderBinding.a(LView);
            id = il.co.ellevia.buyme.R.id.description_block;
            LinearLayout X = rootView.findViewById(id);
            if (X == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.description_divider;
            // This view is stored into the field R.
            View RView = rootView.findViewById(id);
            if (RView == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_description;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_small_print;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_event_text;
            TextView D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.contact_divider;
            View H = rootView.findViewById(id);
            if (H == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_contact;
            View CView = rootView.findViewById(id);
            if (CView == null) {
                break missingId;
            }
            h5 C = h5.a(CView);
            id = il.co.ellevia.buyme.R.id.brands_block;
            LinearLayout M = rootView.findViewById(id);
            if (M == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.brands_flipper;
            ViewFlipper T = rootView.findViewById(id);
            if (T == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.brands;
            View zView = rootView.findViewById(id);
            if (zView == null) {
                break missingId;
            }
            LayoutReceivedBrandsBinding z = LayoutReceivedBrandsBinding.a(zView);
            id = il.co.ellevia.buyme.R.id.chains;
            View AView = rootView.findViewById(id);
            if (AView == null) {
                break missingId;
            }
            LayoutReceivedChainsBinding A = LayoutReceivedChainsBinding.a(AView);
            id = il.co.ellevia.buyme.R.id.contact_block;
            LinearLayout r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.contact_title;
            TextView Q = rootView.findViewById(id);
            if (Q == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.contact_subtitle;
            TextView E = rootView.findViewById(id);
            if (E == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.contact;
            View mView = rootView.findViewById(id);
            if (mView == null) {
                break missingId;
            }
            h5 m = h5.a(mView);
            id = il.co.ellevia.buyme.R.id.recommendations;
            View JView = rootView.findViewById(id);
            if (JView == null) {
                break missingId;
            }
            LayoutReceivedRecommendationsBinding J = LayoutReceivedRecommendationsBinding.a(JView);
            id = il.co.ellevia.buyme.R.id.bottom_divider;
            View v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.redeem_block;
            LinearLayout y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.redeem_button;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.redeem_online_button;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.mark_used_button;
            TextView K = rootView.findViewById(id);
            if (K == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.send_again_button;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.used_block;
            LinearLayout I = rootView.findViewById(id);
            if (I == null) {
                break missingId;
            }
            // Reached only when all checks have passed. The cast throws ClassCastException if the
            // root is not a LinearLayout. Arguments follow the constructor's parameter order, with
            // RView going to field R.
            return new w((LinearLayout) rootView, d, f, B, k, S, n, G, q, u, w, g, L, X, RView, b, s, D, H, C, M, T, z, A, r, Q, E, m, J, v, y, e, o, K, j, I);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, which makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException instead of a null return, so callers
        // never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
