/*
 * Binds bottom_sheet_brand_filter to a holder with a dismiss icon, clear and apply buttons and an
 * ExpandableLayout for regions. d inflates the sheet, optionally adding it to a parent, and a
 * finds the four children by ID, throwing a NullPointerException naming the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.skydoves.expandablelayout.ExpandableLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_brand_filter.
 */
public final class n4 {

    private final LinearLayout rootView;
    public final ImageView d;
    public final TextView c_3;
    public final ExpandableLayout h;
    public final TextView b;

    private n4(LinearLayout rootView, ImageView d, TextView c_3, ExpandableLayout h, TextView b) {
        this.rootView = rootView;
        this.d = d;
        this.c_3 = c_3;
        this.h = h;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static n4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the sheet's own root for a; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_brand_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static n4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.clear_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // regions_layout must be an ExpandableLayout; a different view type under this ID
            // throws ClassCastException on assignment.
            id = R.id.regions_layout;
            ExpandableLayout h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.apply_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // The cast requires the sheet's root to be a LinearLayout.
            return new n4((LinearLayout) rootView, d, c_3, h, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
