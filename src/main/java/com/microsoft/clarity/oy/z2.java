/*
 * Wraps the views of the purchase header layout. d inflates the layout and passes its root to a,
 * which finds the title and price TextViews under it and keeps them in c_3 and d beside the
 * LinearLayout root. A missing view stops construction with an exception naming its resource, so a
 * caller gets either a complete binding or none.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_gift_purchase_header.
 */
public final class z2 {

    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView d;

    private z2(LinearLayout rootView, TextView c_3, TextView d) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null. The view is inflated unattached and
     * added afterwards, so a non-null parent still supplies its layout params in both cases.
     */
    public static z2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_purchase_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static z2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.purchase_header_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.purchase_header_price;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            return new z2((LinearLayout) rootView, c_3, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
