/*
 * Binds a LinearLayout root and one required LinearLayout child found by id pin_boxes_container.
 * Inflating through c or d ends in a, which throws NullPointerException with the resource name
 * when that child is absent, so an instance always holds both.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_edit_text_with_image.xml.
 */
public final class c1 {
    private final LinearLayout rootView;

    /**
     * Container found by id pin_boxes_container. Because findViewById also matches the root
     * itself, this can be the same view as the root.
     */
    public final LinearLayout b;

    private c1(LinearLayout rootView, LinearLayout b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static c1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Attaching to the parent is done by addView below, which needs a non-null parent.
     */
    public static c1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_edit_text_with_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static c1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.pin_boxes_container;
            LinearLayout b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new c1((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
