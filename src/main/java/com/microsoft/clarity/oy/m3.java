/*
 * Binds the activity_receive_gift_summary layout into image, text and progress views. c and d
 * inflate it, and a fetches each view by id in a fixed order, throwing a NullPointerException that
 * names the first missing id.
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

/**
 * View binding for R.layout.activity_receive_gift_summary.
 */
public final class m3 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final ImageView j;
    public final TextView l;
    public final ImageView f;
    public final TextView g;
    /**
     * TextView under R.id.show_greeting_button. Views with button ids in this layout are bound as
     * TextViews, so any TextView subclass in the XML still binds.
     */
    public final TextView b;
    public final TextView m;
    public final ProgressBar k;

    /**
     * ImageView and TextView parameters are interleaved, so positions must match between this
     * signature and the call in a. A swap of like-typed views compiles but binds the wrong ones.
     */
    private m3(LinearLayout rootView, ImageView c_3, ImageView j, TextView l, ImageView f, TextView g, TextView b, TextView m, ProgressBar k) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.j = j;
        this.l = l;
        this.f = f;
        this.g = g;
        this.b = b;
        this.m = m;
        this.k = k;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static m3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflating detached and then calling addView keeps the returned view the layout root instead
     * of parent.
     */
    public static m3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_receive_gift_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookup order is close button, supplier logo and name, gift image and price, greeting and
     * continue views, then the progress bar. The first null in that order is the one reported.
     */
    public static m3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // R.id.supplier_logo and R.id.gift_image are also used in the gift_i_gave binding
            // without conflict, because the search covers only rootView and its descendants.
            id = R.id.supplier_logo;
            ImageView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.supplier_name;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.gift_image;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.gift_price;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.show_greeting_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.loading_progress;
            ProgressBar k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            return new m3((LinearLayout) rootView, c_3, j, l, f, g, b, m, k);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
