/*
 * Binds the acquire-flow layout: c or d inflates it, and a resolves six required children by id
 * into final fields. If it cannot find one, a throws a NullPointerException naming the first
 * missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_acquire_flow.xml.
 */
public final class i0 {
    private final LinearLayout rootView;

    public final ImageView b;

    public final ImageView c_3;

    public final ImageView f;

    public final TextView g;

    public final TextView h;

    public final Button k;

    /**
     * Only a calls this, and only after all six lookups have returned non-null views.
     */
    private i0(LinearLayout rootView, ImageView b, ImageView c_3, ImageView f, TextView g, TextView h, Button k) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.f = f;
        this.g = g;
        this.h = h;
        this.k = k;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static i0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Inflating detached keeps the returned
     * view the layout root instead of parent; when attachToParent is true it is added afterwards.
     */
    public static i0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_acquire_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run from the back button to the continue button. The first null breaks to the throw,
     * with id still set to that lookup's constant.
     */
    public static i0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.acquire_back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.acquire_logo;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.acquire_gift_image;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.acquire_title;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.acquire_step_header;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.acquire_continue_button;
            Button k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new i0((LinearLayout) rootView, b, c_3, f, g, h, k);
        }
        // getResourceName turns the int id into a readable name for the message, and throws
        // Resources.NotFoundException if these resources do not know the id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
