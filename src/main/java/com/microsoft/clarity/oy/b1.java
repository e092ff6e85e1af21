/*
 * Binds one pin box item, a FrameLayout holding an image and an EditText input. Method a looks up
 * pin_box_image and then pin_box_input, and builds the instance only when both exist. Otherwise it
 * throws NullPointerException naming whichever id was missing first. The factories c and d inflate
 * the layout and route through a, so every path yields fully populated fields.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/item_pin_box.xml.
 */
public final class b1 {
    private final FrameLayout rootView;

    /**
     * Image found by id pin_box_image.
     */
    public final ImageView c_3;

    /**
     * Input field found by id pin_box_input.
     */
    public final EditText b;

    private b1(FrameLayout rootView, ImageView c_3, EditText b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static b1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static b1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pin_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * If both views are missing, the message names pin_box_image only, since the lookups stop at
     * the first miss.
     */
    public static b1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.pin_box_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.pin_box_input;
            EditText b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Casts the root to FrameLayout; a root of another type raises ClassCastException
            // here.
            return new b1((FrameLayout) rootView, c_3, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
