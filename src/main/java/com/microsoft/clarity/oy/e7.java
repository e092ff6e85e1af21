/*
 * Inflates the media video item layout and binds its one ImageView under media_video_thumbnail: c
 * and d inflate the layout, and a does the lookup and builds the only instances.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/item_media_video.xml.
 */
public final class e7 {
    /**
     * a casts the bound view to FrameLayout, so a root of another type throws ClassCastException.
     */
    private final FrameLayout rootView;

    public final ImageView d;

    private e7(FrameLayout rootView, ImageView d) {
        this.rootView = rootView;
        this.d = d;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static e7 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static e7 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only sizing layout params. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_media_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static e7 a(View rootView) {
        int id;
        missingId: {
            id = R.id.media_video_thumbnail;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            return new e7((FrameLayout) rootView, d);
        }
        // Reached only when media_video_thumbnail is absent, so the message always names that id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
