/*
 * Binds the chains image and its button from one root view. inflate loads the layout, adds it to
 * the given parent if asked, and passes the root to bind. bind requires both children and throws a
 * NullPointerException naming the first one not found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/business_chains_image.xml.
 */
public final class BusinessChainsImageBinding {
    private final LinearLayout rootView;

    public final ImageView b;

    public final Button c_3;

    private BusinessChainsImageBinding(LinearLayout rootView, ImageView b, Button c_3) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BusinessChainsImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BusinessChainsImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.business_chains_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BusinessChainsImageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.chains_image;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.chains_button;
            Button c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a view of another type fails with
            // ClassCastException even when both children are found.
            return new BusinessChainsImageBinding((LinearLayout) rootView, b, c_3);
        }
        // Reached only through a break. id is then the image id if the image was missing, or the
        // button id otherwise.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
