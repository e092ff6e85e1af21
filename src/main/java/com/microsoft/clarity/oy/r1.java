/*
 * Binds the gift details activity layout: thirty-four required children covering back and share
 * buttons, a scrolling content area, an image gallery pager with its dots indicator, supplier
 * images, price and description texts, three policy blocks each paired with a text, contact and
 * social buttons, branches and brands entries, a spacer and a choose button. c and d inflate the
 * layout and pass the root to a, which resolves every child by ID in a fixed order and returns the
 * binding only when none is missing; otherwise it throws naming the first absent ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_gift.
 */
public final class r1 {

    private final LinearLayout rootView;
    public final ImageView b;
    /**
     * Field letters don't follow the lookup order, so check the ID in a to know which view a field
     * holds; here H is share_button, and M is website_button.
     */
    public final ImageView H;
    public final ScrollView F;
    /**
     * Holds the gallery_pager ViewPager2; w, the DotsIndicator under gallery_indicator, is bound
     * on its own and nothing in this class links the two.
     */
    public final ViewPager2 v;
    public final FrameLayout q;
    public final DotsIndicator w;
    public final ImageView p;
    public final ImageView l;
    public final ImageView d;
    public final TextView k;
    public final TextView m;
    public final TextView n;
    public final TextView f;
    public final TextView i;
    public final TextView j;
    public final TextView L;
    /**
     * h and G (description_divider and bottom_spacer) are both typed as plain View, so only base
     * View methods are available on them without a cast.
     */
    public final View h;
    public final LinearLayout x;
    /**
     * J, D and A hold the return-, cancel- and extra-policy blocks; each is paired with a TextView
     * (I, C, z) looked up right after it.
     */
    public final LinearLayout J;
    public final TextView I;
    public final LinearLayout D;
    public final TextView C;
    public final LinearLayout A;
    public final TextView z;
    public final TextView u;
    public final TextView e;
    public final ImageView g;
    public final ImageView r;
    public final TextView M;
    /**
     * Holds branches_button, bound as a LinearLayout rather than a TextView, while t holds
     * branches_address.
     */
    public final LinearLayout s;
    public final TextView t;
    public final TextView c;
    public final View G;
    public final TextView y;

    /**
     * Thirty-four parameters in lookup order; many share a type (sixteen TextViews, seven
     * ImageViews, five LinearLayouts), so swapping two here or in the call from a still compiles
     * and silently binds the wrong view.
     */
    private r1(LinearLayout rootView, ImageView b, ImageView H, ScrollView F, ViewPager2 v, FrameLayout q, DotsIndicator w, ImageView p, ImageView l, ImageView d, TextView k, TextView m, TextView n, TextView f, TextView i, TextView j, TextView L, View h, LinearLayout x, LinearLayout J, TextView I, LinearLayout D, TextView C, LinearLayout A, TextView z, TextView u, TextView e, ImageView g, ImageView r, TextView M, LinearLayout s, TextView t, TextView c, View G, TextView y) {
        this.rootView = rootView;
        this.b = b;
        this.H = H;
        this.F = F;
        this.v = v;
        this.q = q;
        this.w = w;
        this.p = p;
        this.l = l;
        this.d = d;
        this.k = k;
        this.m = m;
        this.n = n;
        this.f = f;
        this.i = i;
        this.j = j;
        this.L = L;
        this.h = h;
        this.x = x;
        this.J = J;
        this.I = I;
        this.D = D;
        this.C = C;
        this.A = A;
        this.z = z;
        this.u = u;
        this.e = e;
        this.g = g;
        this.r = r;
        this.M = M;
        this.s = s;
        this.t = t;
        this.c = c;
        this.G = G;
        this.y = y;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless inflation shortcut; the root has no container layout params and stays unattached.
     */
    public static r1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * The binding targets the inflated root even when attaching, because inflate is called with
     * attach false and addView is done separately.
     */
    public static r1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run in this order and stop at the first null; if gallery_pager and gift_price were
     * both missing, the exception would name gallery_pager, the fourth lookup.
     */
    public static r1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.share_button;
            ImageView H = rootView.findViewById(id);
            if (H == null) {
                break missingId;
            }
            // gift_content must be a ScrollView or subclass; an AndroidX NestedScrollView would
            // fail this cast because it extends FrameLayout, not ScrollView.
            id = R.id.gift_content;
            ScrollView F = rootView.findViewById(id);
            if (F == null) {
                break missingId;
            }
            id = R.id.gallery_pager;
            ViewPager2 v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }
            id = R.id.gallery_block;
            FrameLayout q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            // DotsIndicator comes from an outside indicator library, and the view under
            // gallery_indicator must be of that class or the cast fails.
            id = R.id.gallery_indicator;
            DotsIndicator w = rootView.findViewById(id);
            if (w == null) {
                break missingId;
            }
            id = R.id.gift_image;
            ImageView p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.supplier_logo;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.supplier_cover;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.link_item_title;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.link_item_name;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.gift_price;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.gift_info;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.gift_description;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.gift_events_text;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.gift_small_print;
            TextView L = rootView.findViewById(id);
            if (L == null) {
                break missingId;
            }
            id = R.id.description_divider;
            View h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.details_block;
            LinearLayout x = rootView.findViewById(id);
            if (x == null) {
                break missingId;
            }
            // Each policy block is checked before its text, so a missing block is reported ahead
            // of a missing text in the same pair.
            id = R.id.return_policy_block;
            LinearLayout J = rootView.findViewById(id);
            if (J == null) {
                break missingId;
            }
            id = R.id.return_policy_text;
            TextView I = rootView.findViewById(id);
            if (I == null) {
                break missingId;
            }
            id = R.id.cancel_policy_block;
            LinearLayout D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }
            id = R.id.cancel_policy_text;
            TextView C = rootView.findViewById(id);
            if (C == null) {
                break missingId;
            }
            id = R.id.extra_policy_block;
            LinearLayout A = rootView.findViewById(id);
            if (A == null) {
                break missingId;
            }
            id = R.id.extra_policy_text;
            TextView z = rootView.findViewById(id);
            if (z == null) {
                break missingId;
            }
            id = R.id.online_redeem_badge;
            TextView u = rootView.findViewById(id);
            if (u == null) {
                break missingId;
            }
            id = R.id.supplier_phone;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // The business-details binding uses the same facebook_button, instagram_button and
            // website_button ID names, but each lookup stays inside its own root, so the two
            // layouts don't clash.
            id = R.id.facebook_button;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.instagram_button;
            ImageView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = R.id.website_button;
            TextView M = rootView.findViewById(id);
            if (M == null) {
                break missingId;
            }
            // branches_button is bound as LinearLayout while the nearby brands_button is a
            // TextView; the layout's view types must match these declarations.
            id = R.id.branches_button;
            LinearLayout s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = R.id.branches_address;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }
            id = R.id.brands_button;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.bottom_spacer;
            View G = rootView.findViewById(id);
            if (G == null) {
                break missingId;
            }
            // choose_button is the last check; when it alone is missing, all thirty-three earlier
            // lookups have already run before the exception.
            id = R.id.choose_button;
            TextView y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }
            // Reached only when all thirty-four IDs resolved; the root cast to LinearLayout is the
            // last requirement and throws ClassCastException if it is not met.
            return new r1((LinearLayout) rootView, b, H, F, v, q, w, p, l, d, k, m, n, f, i, j, L, h, x, J, I, D, C, A, z, u, e, g, r, M, s, t, c, G, y);
        }
        // Runs only on the failure path, turning the int ID into a readable name so the message
        // tells which of the thirty-four views is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
