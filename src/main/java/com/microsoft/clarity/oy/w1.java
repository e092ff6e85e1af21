/*
 * Inflates the group-creation screen layout and holds its root plus seven child views in public
 * final fields. c forwards to d with no parent, d inflates and may attach, and a looks up each id
 * in order, throwing on the first one that is missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_group_creation_flow.
 */
public final class w1 {

    private final LinearLayout rootView;
    public final LinearLayout g;
    public final FrameLayout c_3;
    public final ImageView f;
    public final ImageView h;
    /**
     * b is typed LottieAnimationView, so the upload_animation view in the layout must be of that
     * class or the lookup throws ClassCastException.
     */
    public final LottieAnimationView b;
    public final View e;
    public final TextView d;

    private w1(LinearLayout rootView, LinearLayout g, FrameLayout c_3, ImageView f, ImageView h, LottieAnimationView b, View e, TextView d) {
        this.rootView = rootView;
        this.g = g;
        this.c_3 = c_3;
        this.f = f;
        this.h = h;
        this.b = b;
        this.e = e;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static w1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflation itself never attaches, so the
     * returned root is always the layout's own root.
     */
    public static w1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_creation_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * The running id records the lookup in progress so the exception below can name it. For
     * instance, a layout that lacks upload_icon fails with that name even though image_panel,
     * image_holder and group_image were found.
     */
    public static w1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.image_panel;
            LinearLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.image_holder;
            FrameLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.group_image;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.upload_icon;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.upload_animation;
            LottieAnimationView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.image_overlay;
            View e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The root must itself be a LinearLayout, or this cast throws.
            return new w1((LinearLayout) rootView, g, c_3, f, h, b, e, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
