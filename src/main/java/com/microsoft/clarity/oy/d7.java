/*
 * Inflates the media image item layout and binds its single ImageView under media_image: c and d
 * inflate the layout, and a does the lookup and builds the instance.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/item_media_image.xml.
 */
public final class d7 {
    /**
     * a casts the bound view to FrameLayout, so a root of another type throws ClassCastException.
     */
    private final FrameLayout rootView;

    public final ImageView c_3;

    private d7(FrameLayout rootView, ImageView c_3) {
        this.rootView = rootView;
        this.c_3 = c_3;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static d7 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static d7 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only to size the root's layout params.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_media_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static d7 a(View rootView) {
        int id;
        missingId: {
            id = R.id.media_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new d7((FrameLayout) rootView, c_3);
        }
        // Reached only when media_image is absent, so the message always names that one id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
