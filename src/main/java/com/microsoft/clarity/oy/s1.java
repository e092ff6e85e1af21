/*
 * Binds a preview item layout: two image views and three text views for an image, logo, discount
 * badge, name and price. d inflates the layout and optionally attaches it, and a resolves the five
 * views in order, throwing with the first missing ID's resource name so no field of a returned
 * instance is null.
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
 * View binding for R.layout.view_gift_preview_item.
 */
public final class s1 {

    private final LinearLayout rootView;
    public final ImageView d;
    public final ImageView c_3;
    public final TextView b;
    public final TextView e;
    public final TextView f;

    private s1(LinearLayout rootView, ImageView d, ImageView c_3, TextView b, TextView e, TextView f) {
        this.rootView = rootView;
        this.d = d;
        this.c_3 = c_3;
        this.b = b;
        this.e = e;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView, after the
     * inflate and before any binding is made.
     */
    public static s1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static s1 a(View rootView) {
        int id;
        missingId: {
            // Lookups search only rootView and its descendants, so a view with the same ID
            // elsewhere on the screen is never picked up; if the item repeats an ID, the first
            // match in traversal is used.
            id = R.id.preview_image;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.preview_logo;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.discount_badge;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.preview_name;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.preview_price;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            return new s1((LinearLayout) rootView, d, c_3, b, e, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
