/*
 * Inflates the splash-screen layout and binds its single image under a RelativeLayout root; c and
 * d inflate, and a looks up the image or throws naming its ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_splash_screen.
 */
public final class v3 {

    /**
     * Typed RelativeLayout, unlike the LinearLayout roots of the other bindings here, so getRoot
     * returns that type.
     */
    private final RelativeLayout rootView;
    public final ImageView c_3;

    private v3(RelativeLayout rootView, ImageView c_3) {
        this.rootView = rootView;
        this.c_3 = c_3;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static v3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static v3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static v3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.splash_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The cast requires the layout root to be a RelativeLayout; a LinearLayout root would
            // throw ClassCastException even with the image present.
            return new v3((RelativeLayout) rootView, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
