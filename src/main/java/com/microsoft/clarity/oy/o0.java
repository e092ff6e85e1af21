/*
 * Binds view_gift_bind_add, a LinearLayout row with an icon, a title and an arrow: d inflates it
 * and may attach it to a parent, and a finds the three children by ID in order, throwing a
 * NullPointerException with the first missing view's resource name.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_gift_bind_add.
 */
public final class o0 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final TextView d;
    public final ImageView b;

    private o0(LinearLayout rootView, ImageView c_3, TextView d, ImageView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.d = d;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the row itself rather than parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_gift_bind_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.add_icon;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.add_title;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // add_icon and add_arrow are both ImageView; c_3 and b differ only by the ID they were
            // found under.
            id = R.id.add_arrow;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new o0((LinearLayout) rootView, c_3, d, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
