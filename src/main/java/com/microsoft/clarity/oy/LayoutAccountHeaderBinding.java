/*
 * Wraps an already inflated account header root, exposing its back button, title and close button.
 * The only factory, a, looks the three views up in that order and builds the binding when all of
 * them exist. Otherwise it throws a NullPointerException with the first missing view's resource
 * name.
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
 * View binding for R.layout.layout_account_header.
 */
public final class LayoutAccountHeaderBinding {

    private final LinearLayout rootView;
    public final ImageView b;
    public final TextView d;
    public final ImageView c_3;

    private LayoutAccountHeaderBinding(LinearLayout rootView, ImageView b, TextView d, ImageView c_3) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Accepts a root inflated elsewhere, since this class has no inflate method. The cast below
     * requires that root to be a LinearLayout.
     */
    public static LayoutAccountHeaderBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.header_back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.header_title;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.header_close_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new LayoutAccountHeaderBinding((LinearLayout) rootView, b, d, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
