/*
 * Holds typed references to the icon, title, subtitle and options button of the gift-bind row
 * layout, found by ID after inflation. Only the three-argument factory is offered, so callers pass
 * a parent (or null) and choose whether to attach; it inflates, optionally attaches, then hands
 * the root to a for lookup and checking.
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
 * View binding for R.layout.view_gift_bind.
 */
public final class p0 {

    private final LinearLayout rootView;
    public final ImageView d;
    public final TextView e;
    public final TextView b;
    /**
     * Holds the bind_options_button view, the last one looked up in a.
     */
    public final ImageView c_3;

    private p0(LinearLayout rootView, ImageView d, TextView e, TextView b, ImageView c_3) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
        this.b = b;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating unattached and then calling addView gives the same tree as attached inflation, but
     * inflate then returns the new root itself rather than the parent, so a always binds against
     * this layout's own root.
     */
    public static p0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Four lookups run in a fixed order: bind_icon, bind_title, bind_subtitle,
     * bind_options_button; if both title and subtitle are absent, the exception names bind_title
     * because the block exits on the first null.
     */
    public static p0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.bind_icon;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.bind_title;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.bind_subtitle;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.bind_options_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast fails with ClassCastException before
            // any instance exists.
            return new p0((LinearLayout) rootView, d, e, b, c_3);
        }
        // getResourceName turns the int ID into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the ID is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
