/*
 * Binds the business-details bottom sheet layout: after inflation, a resolves sixteen required
 * children by ID (a dismiss control, a NestedScrollView, cover and logo images, title, slogan,
 * address and phone texts, website and social buttons, a small-print section, and redeem and
 * reservation buttons) and stores them in public final fields. d is the only inflating entry point
 * and forwards the root to a, which either returns a complete instance or throws on the first
 * missing child, so a returned binding never holds a null field.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_business_details.
 */
public final class p4 {

    /**
     * Kept private and reached through getRoot; every child field is public so callers use the
     * views directly.
     */
    private final LinearLayout rootView;
    public final ImageView d;
    public final NestedScrollView o;
    public final ImageView l;
    public final ImageView b;
    public final TextView s;
    public final TextView r;
    public final TextView j;
    public final TextView c;
    public final TextView t;
    public final ImageView h;
    public final ImageView i;
    /**
     * The only field typed as plain View, so just base View methods are available on it without a
     * cast.
     */
    public final View g;
    public final TextView q;
    public final TextView p;
    public final TextView m;
    public final TextView n;

    /**
     * Parameters arrive in lookup order from a, which does not follow the field letters; nine are
     * TextViews and five ImageViews, so swapping neighbours here or in the call from a still
     * compiles and silently binds the wrong view.
     */
    private p4(LinearLayout rootView, ImageView d, NestedScrollView o, ImageView l, ImageView b, TextView s, TextView r, TextView j, TextView c, TextView t, ImageView h, ImageView i, View g, TextView q, TextView p, TextView m, TextView n) {
        this.rootView = rootView;
        this.d = d;
        this.o = o;
        this.l = l;
        this.b = b;
        this.s = s;
        this.r = r;
        this.j = j;
        this.c = c;
        this.t = t;
        this.h = h;
        this.i = i;
        this.g = g;
        this.q = q;
        this.p = p;
        this.m = m;
        this.n = n;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true and a null parent, addView throws NullPointerException after
     * inflation has already run.
     */
    public static p4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_business_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Each step overwrites id before its lookup, so leaving the labelled block by break reports
     * the ID that came back null, e.g. business_phone when the first seven lookups succeed and the
     * eighth fails.
     */
    public static p4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.details_scroll;
            NestedScrollView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.business_cover;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.business_logo;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.business_title;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = R.id.business_slogan;
            TextView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = R.id.business_address;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.business_phone;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.website_button;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }
            id = R.id.facebook_button;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.instagram_button;
            ImageView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.small_print_divider;
            View g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.small_print_title;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.small_print_text;
            TextView p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.online_redeem_button;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.reservation_button;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            // Reached only when all sixteen lookups returned non-null; the root must also be a
            // LinearLayout or the cast throws ClassCastException.
            return new p4((LinearLayout) rootView, d, o, l, b, s, r, j, c, t, h, i, g, q, p, m, n);
        }
        // Runs only after a break; the int id is mapped back to its resource name so the
        // NullPointerException text names the absent child.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
