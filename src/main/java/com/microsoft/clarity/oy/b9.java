/*
 * Binds the filter bottom sheet under a LinearLayout root: a close image, a reset text, category
 * and price sections each with an ExpandableLayout, a regions ExpandableLayout and an apply
 * button. Methods c and d inflate the layout and pass the root to a. Method a finds the eight
 * children by id in a fixed order and throws NullPointerException with the resource name of the
 * first missing one. An instance is therefore only ever built with all eight views present, and it
 * holds them without further behaviour.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skydoves.expandablelayout.ExpandableLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/bottom_sheet_filter.xml.
 */
public final class b9 {
    private final LinearLayout rootView;

    public final ImageView e;

    public final TextView d;

    /**
     * Section container found by id filter_category_section; the expandable category view is held
     * separately in c_3.
     */
    public final LinearLayout b;

    public final ExpandableLayout c_3;

    /**
     * Section container found by id filter_price_section, paired with the expandable view in i.
     */
    public final LinearLayout h;

    public final ExpandableLayout i;

    /**
     * ExpandableLayout found by id filter_regions; it has no section container field of its own.
     */
    public final ExpandableLayout j;

    public final Button l;

    private b9(LinearLayout rootView, ImageView e, TextView d, LinearLayout b, ExpandableLayout c_3, LinearLayout h, ExpandableLayout i, ExpandableLayout j, Button l) {
        this.rootView = rootView;
        this.e = e;
        this.d = d;
        this.b = b;
        this.c_3 = c_3;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static b9 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Call with attachToParent true only when parent is non-null, since addView is called on it.
     */
    public static b9 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static b9 a(View rootView) {
        int id;
        // Lookups run close, reset, category section, category, price section, price, regions,
        // apply; the first null breaks out with id set to that entry.
        missingId: {
            id = R.id.filter_close_button;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.filter_reset_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.filter_category_section;
            LinearLayout b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.filter_category;
            ExpandableLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.filter_price_section;
            LinearLayout h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.filter_price;
            ExpandableLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.filter_regions;
            ExpandableLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.filter_apply_button;
            Button l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            // The root cast to LinearLayout fails with ClassCastException if the root has another
            // type.
            return new b9((LinearLayout) rootView, e, d, b, c_3, h, i, j, l);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
