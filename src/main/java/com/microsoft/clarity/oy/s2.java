/*
 * Binds a scrolling gift detail screen: an app bar with back button, an image pager with a dots
 * indicator, title and price texts, supplier and description blocks, option and upsell lists,
 * gender and birth-date inputs with error texts, section headers with arrow icons, an error
 * message and a bottom bar. c inflates with no parent, d inflates and optionally attaches, and a
 * finds all forty-one views by ID in a fixed order, throwing with the resource name of the first
 * absent one. Field names do not follow lookup order, so map each field to its ID through a.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * View binding for il.co.ellevia.buyme.R.layout.activity_physical_gift_info.
 */
public final class s2 {

    private final LinearLayout rootView;
    public final AppBarLayout c;
    public final ImageView h;
    public final ViewPager2 I;
    public final DotsIndicator J;
    public final NestedScrollView P;
    public final ImageView y;
    public final TextView z;
    public final TextView A;
    public final TextView Q;
    public final LinearLayout D;
    public final TextView F;
    public final TextView M;
    public final TextView Z;
    public final TextView Y;
    public final TextView L;
    /**
     * b holds options_divider as a plain View, so any widget type under that ID satisfies the
     * lookup; p does the same for birth_date_underline.
     */
    public final View b;
    public final LinearLayout v;
    public final RecyclerView x;
    public final LinearLayout n;
    public final TextView j;
    public final TextView B;
    public final TextView t;
    public final LinearLayout s;
    public final TextView o;
    public final View p;
    public final TextView i;
    public final LinearLayout C;
    public final ImageView f;
    public final TextView k;
    public final TextView m;
    public final LinearLayout N;
    public final ImageView d;
    public final LinearLayout X;
    public final ImageView e;
    public final LinearLayout G;
    public final ImageView g;
    public final LinearLayout S;
    public final TextView E;
    /**
     * d1 holds upsell_list, looked up after error_message and before shipping_section_header.
     */
    public final RecyclerView d1;
    /**
     * K is declared before R and taken before it by the constructor, while a looks up R's ID
     * first; the two orders are independent because a passes values by position.
     */
    public final LinearLayout K;

    /** Header of the shipping-policy section. */
    public final LinearLayout R;

    /**
     * Parameters are positional and many share a type, so swapping two TextView or LinearLayout
     * arguments still compiles and binds the wrong views; keep the argument list at the end of a
     * in step with this one.
     */
    private s2(LinearLayout rootView, AppBarLayout c, ImageView h, ViewPager2 I, DotsIndicator J, NestedScrollView P, ImageView y, TextView z, TextView A, TextView Q, LinearLayout D, TextView F, TextView M, TextView Z, TextView Y, TextView L, View b, LinearLayout v, RecyclerView x, LinearLayout n, TextView j, TextView B, TextView t, LinearLayout s, TextView o, View p, TextView i, LinearLayout C, ImageView f, TextView k, TextView m, LinearLayout N, ImageView d, LinearLayout X, ImageView e, LinearLayout G, ImageView g, LinearLayout S, TextView E, RecyclerView d1, LinearLayout K, LinearLayout R) {
        this.rootView = rootView;
        this.c = c;
        this.h = h;
        this.I = I;
        this.J = J;
        this.P = P;
        this.y = y;
        this.z = z;
        this.A = A;
        this.Q = Q;
        this.D = D;
        this.F = F;
        this.M = M;
        this.Z = Z;
        this.Y = Y;
        this.L = L;
        this.b = b;
        this.v = v;
        this.x = x;
        this.n = n;
        this.j = j;
        this.B = B;
        this.t = t;
        this.s = s;
        this.o = o;
        this.p = p;
        this.i = i;
        this.C = C;
        this.f = f;
        this.k = k;
        this.m = m;
        this.N = N;
        this.d = d;
        this.X = X;
        this.e = e;
        this.G = G;
        this.g = g;
        this.S = S;
        this.E = E;
        this.d1 = d1;
        this.K = K;
        this.R = R;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the layout root's own layout_ attributes are ignored and attachment
     * is left to the caller.
     */
    public static s2 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false and then calling addView means the returned binding
     * always wraps the inflated layout, never parent; attachToParent true requires a non-null
     * parent.
     */
    public static s2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout and every ID are named in full because the field R, and later the local R in
        // a, would otherwise obscure the resource class: Java resolves a simple name to a variable
        // before a type.
        View root = inflater.inflate(il.co.ellevia.buyme.R.layout.activity_physical_gift_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run top to bottom in one labelled block; the first null breaks out with id still set
     * to that lookup's ID, so only one missing view is reported even when several are absent.
     */
    public static s2 a(View rootView) {
        int id;
        missingId: {
            id = il.co.ellevia.buyme.R.id.app_bar;
            AppBarLayout c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.back_button;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gallery_pager;
            // The generic findViewById casts at assignment, so a view with this ID but another
            // class throws ClassCastException here, not the missing-view message.
            ViewPager2 I = rootView.findViewById(id);
            if (I == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gallery_indicator;
            DotsIndicator J = rootView.findViewById(id);
            if (J == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_scroll;
            NestedScrollView P = rootView.findViewById(id);
            if (P == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_logo;
            ImageView y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_title;
            TextView z = rootView.findViewById(id);
            if (z == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_price;
            TextView A = rootView.findViewById(id);
            if (A == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_subtitle;
            TextView Q = rootView.findViewById(id);
            if (Q == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.description_block;
            LinearLayout D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gift_description;
            TextView F = rootView.findViewById(id);
            if (F == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.return_policy_text;
            TextView M = rootView.findViewById(id);
            if (M == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_name;
            TextView Z = rootView.findViewById(id);
            if (Z == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_address;
            TextView Y = rootView.findViewById(id);
            if (Y == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.supplier_button;
            TextView L = rootView.findViewById(id);
            if (L == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.options_divider;
            View b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.options_block;
            LinearLayout v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.options_list;
            RecyclerView x = rootView.findViewById(id);
            if (x == null) {
                break missingId;
            }
            // The gender section, its two buttons and its error text are all required; a layout
            // lacking any of them makes a throw even if that section is never shown.
            id = il.co.ellevia.buyme.R.id.baby_gender_section;
            LinearLayout n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.baby_boy_button;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.baby_girl_button;
            TextView B = rootView.findViewById(id);
            if (B == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.gender_error_text;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.birth_date_section;
            LinearLayout s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.birth_date_text;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.birth_date_underline;
            View p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.birth_date_error_text;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            // Each section header is followed by its arrow icon: greeting, delivery, terms and
            // returns; only the greeting section also binds edit and add buttons.
            id = il.co.ellevia.buyme.R.id.greeting_section_header;
            LinearLayout C = rootView.findViewById(id);
            if (C == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.greeting_arrow;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.greeting_edit_button;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.greeting_add_button;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.delivery_section_header;
            LinearLayout N = rootView.findViewById(id);
            if (N == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.delivery_arrow;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.terms_section_header;
            LinearLayout X = rootView.findViewById(id);
            if (X == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.terms_arrow;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.returns_section_header;
            LinearLayout G = rootView.findViewById(id);
            if (G == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.returns_arrow;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.expandable_details;
            LinearLayout S = rootView.findViewById(id);
            if (S == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.error_message;
            TextView E = rootView.findViewById(id);
            if (E == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.upsell_list;
            RecyclerView d1 = rootView.findViewById(id);
            if (d1 == null) {
                break missingId;
            }
            // shipping_section_header fills R and bottom_bar fills K; the constructor call lists K
            // before R to match its parameter order.
            id = il.co.ellevia.buyme.R.id.shipping_section_header;
            LinearLayout R = rootView.findViewById(id);
            if (R == null) {
                break missingId;
            }
            id = il.co.ellevia.buyme.R.id.bottom_bar;
            LinearLayout K = rootView.findViewById(id);
            if (K == null) {
                break missingId;
            }
            // The cast happens only after all forty-one lookups, so a root that is not a
            // LinearLayout surfaces as ClassCastException here instead of a missing-view message.
            return new s2((LinearLayout) rootView, c, h, I, J, P, y, z, A, Q, D, F, M, Z, Y, L, b, v, x, n, j, B, t, s, o, p, i, C, f, k, m, N, d, X, e, G, g, S, E, d1, K, R);
        }
        // Example: if app_bar through options_list are found but baby_gender_section is absent, id
        // holds baby_gender_section and the message ends with its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
