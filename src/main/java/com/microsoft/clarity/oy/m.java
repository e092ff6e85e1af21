/*
 * Binds the activity_gift_i_gave layout into typed references: image and text views, a Lottie
 * animation view, a FrameLayout image block, two LinearLayout sections and three nested bindings
 * built from sub-views. c and d inflate the layout and hand the root to a, which walks the ids in
 * a fixed order and builds the instance only when all are found. A missing id stops the walk and
 * surfaces as a NullPointerException carrying that id's resource name. A layout change that drops
 * or renames any of these ids therefore fails at bind time, not when the field is first used.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_gift_i_gave.
 */
public final class m {

    private final LinearLayout rootView;
    public final ImageView e;
    public final TextView x;
    public final ImageView i;
    public final TextView n;
    public final ImageView f;
    public final TextView r;
    /**
     * Lottie view found under R.id.voucher_status_animation; the binding only holds the reference
     * and starts no animation.
     */
    public final LottieAnimationView q;
    /**
     * t, j and z are each created from a container View by the a method of their own class, after
     * that container has been null-checked in this class's a.
     */
    public final LayoutCounterBadgeBinding t;
    public final LayoutGiftOrderPanelBinding j;
    public final LayoutGiftEventBlockBinding z;
    public final TextView m;
    public final TextView l;
    public final FrameLayout c_3;
    public final TextView b;
    public final TextView y;
    public final View o;
    public final TextView g;
    public final ImageView k;
    public final ImageView u;
    public final TextView G;
    public final LinearLayout v;
    public final TextView w;
    public final LinearLayout D;
    public final TextView F;
    public final TextView E;
    public final TextView d;

    /**
     * Private; a is the sole caller, so each field is non-null in any instance.
     */
    private m(LinearLayout rootView, ImageView e, TextView x, ImageView i, TextView n, ImageView f, TextView r, LottieAnimationView q, LayoutCounterBadgeBinding t, LayoutGiftOrderPanelBinding j, LayoutGiftEventBlockBinding z, TextView m, TextView l, FrameLayout c_3, TextView b, TextView y, View o, TextView g, ImageView k, ImageView u, TextView G, LinearLayout v, TextView w, LinearLayout D, TextView F, TextView E, TextView d) {
        this.rootView = rootView;
        this.e = e;
        this.x = x;
        this.i = i;
        this.n = n;
        this.f = f;
        this.r = r;
        this.q = q;
        this.t = t;
        this.j = j;
        this.z = z;
        this.m = m;
        this.l = l;
        this.c_3 = c_3;
        this.b = b;
        this.y = y;
        this.o = o;
        this.g = g;
        this.k = k;
        this.u = u;
        this.G = G;
        this.v = v;
        this.w = w;
        this.D = D;
        this.F = F;
        this.E = E;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static m c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * If attachToParent is true with a null parent, inflation succeeds but parent.addView throws
     * NullPointerException.
     */
    public static m d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gift_i_gave, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * id is overwritten just before each findViewById, so the throw after the block reads the id
     * of whichever lookup failed. For example, if R.id.event_block is missing, the counter badge
     * and order panel have already been found and bound. The walk then breaks with id equal to
     * R.id.event_block, and nothing later, such as the thanks block, is checked.
     */
    public static m a(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.gift_title;
            TextView x = rootView.findViewById(id);
            if (x == null) {
                break missingId;
            }
            id = R.id.gift_image;
            ImageView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.gift_value;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.supplier_logo;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.voucher_status;
            TextView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            id = R.id.voucher_status_animation;
            LottieAnimationView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.counter_badge;
            View tView = rootView.findViewById(id);
            if (tView == null) {
                break missingId;
            }
            // Binding happens only after the null check, so a missing container is reported under
            // this layout's id; any check on its children is left to LayoutCounterBadgeBinding.a.
            LayoutCounterBadgeBinding t = LayoutCounterBadgeBinding.a(tView);
            id = R.id.order_panel;
            View jView = rootView.findViewById(id);
            if (jView == null) {
                break missingId;
            }
            LayoutGiftOrderPanelBinding j = LayoutGiftOrderPanelBinding.a(jView);
            id = R.id.event_block;
            View zView = rootView.findViewById(id);
            if (zView == null) {
                break missingId;
            }
            LayoutGiftEventBlockBinding z = LayoutGiftEventBlockBinding.a(zView);
            id = R.id.gift_description_title;
            // This local TextView named m does not hide the class m in new m(...) below, since
            // Java resolves a name after new only as a type.
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.gift_description;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.gift_image_block;
            FrameLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.gift_small_print;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.online_redeem_badge;
            TextView y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }
            id = R.id.details_divider;
            View o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.supplier_phone;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.facebook_button;
            ImageView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.instagram_button;
            ImageView u = rootView.findViewById(id);
            if (u == null) {
                break missingId;
            }
            // The website view is bound as a TextView. A Button in the layout still binds, since
            // Button extends TextView, but an ImageView would throw ClassCastException at this
            // assignment.
            id = R.id.website_button;
            TextView G = rootView.findViewById(id);
            if (G == null) {
                break missingId;
            }
            id = R.id.branches_button;
            LinearLayout v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }
            id = R.id.branches_address;
            TextView w = rootView.findViewById(id);
            if (w == null) {
                break missingId;
            }
            id = R.id.thanks_block;
            LinearLayout D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }
            id = R.id.thanks_product_title;
            TextView F = rootView.findViewById(id);
            if (F == null) {
                break missingId;
            }
            id = R.id.thanks_message;
            TextView E = rootView.findViewById(id);
            if (E == null) {
                break missingId;
            }
            id = R.id.repurchase_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // Argument order follows the constructor's parameters, not the lookup order. Many
            // arguments share TextView or ImageView, so a swapped pair would compile and bind the
            // wrong views.
            return new m((LinearLayout) rootView, e, x, i, n, f, r, q, t, j, z, m, l, c_3, b, y, o, g, k, u, G, v, w, D, F, E, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
