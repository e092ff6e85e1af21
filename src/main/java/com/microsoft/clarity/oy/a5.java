/*
 * Wraps the views of the upsale product bottom sheet so callers reach them through final fields
 * instead of repeated lookups. Callers can inflate the layout with c or d, which both end in a, or
 * pass an already inflated root straight to a. Method a looks up seven required children by id in
 * a fixed order and builds the instance only when every one is found, so a constructed object
 * never holds a null view. The instance keeps no other state and does no further work after
 * construction.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/bottom_sheet_upsale_product.xml.
 */
public final class a5 {
    /**
     * Root of the inflated layout, cast to LinearLayout in a and returned as is by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * View with id upsale_product_close_button; each field below likewise holds the child whose id
     * is looked up for it in a.
     */
    public final ImageView d;

    public final ViewPager2 h;

    public final DotsIndicator j;

    public final TextView f;

    public final TextView g;

    public final TextView e;

    public final Button b;

    private a5(LinearLayout rootView, ImageView d, ViewPager2 h, DotsIndicator j, TextView f, TextView g, TextView e, Button b) {
        this.rootView = rootView;
        this.d = d;
        this.h = h;
        this.j = j;
        this.f = f;
        this.g = g;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    public static a5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static a5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters.
        // Attaching is done by hand below so that a receives the inflated root and not the parent.
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.bottom_sheet_upsale_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static a5 a(View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out leaves id naming the first
        // missing view; lookups run in field order and stop at the first miss.
        missingId: {
            id = R.id.upsale_product_close_button;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.upsale_product_images;
            ViewPager2 h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.upsale_product_images_indicator;
            DotsIndicator j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.upsale_product_name;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.upsale_product_price;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.upsale_product_description;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.upsale_product_confirm_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new a5((LinearLayout) rootView, d, h, j, f, g, e, b);
        }
        // Turns the numeric id into its resource name for the message; for example, a layout
        // lacking the price text fails with the name for upsale_product_price.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
