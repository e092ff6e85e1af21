/*
 * Inflates or binds the screen header layout, a RelativeLayout with back and close ImageViews and
 * a title TextView. The one-argument inflate delegates to the three-argument form. That form
 * inflates the layout, attaches it to the parent on request, and passes the root to bind for the
 * id lookups.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/screen_header.xml.
 */
public final class ScreenHeaderBinding {
    private final RelativeLayout rootView;

    public final ImageView b;

    public final ImageView c;

    public final TextView d;

    private ScreenHeaderBinding(RelativeLayout rootView, ImageView b, ImageView c, TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ScreenHeaderBinding inflate(LayoutInflater inflater) {
        // Uses a null parent with no attachment, so the caller must add getRoot to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static ScreenHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false here makes inflate return the inflated root rather than the parent;
        // attaching happens explicitly afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.screen_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is back, close, title. For example, if header_close_button is missing, the
     * title lookup is skipped and the exception names header_close_button.
     */
    public static ScreenHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header_back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.header_close_button;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The cast requires a RelativeLayout root.
            return new ScreenHeaderBinding((RelativeLayout) rootView, b, c, d);
        }
        // Reached only through break, with id set to the first header child that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
