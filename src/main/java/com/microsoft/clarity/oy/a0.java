/*
 * Binds the unviewed-gift activity layout, whose root is a FrameLayout. c inflates without a
 * parent, and d inflates against an optional parent and attaches to it on request. Both hand the
 * root to a, which looks up five children: a background View, a Lottie animation, two TextViews
 * and a Button. The binding is built only when all five are found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_unviewed_gift.xml.
 */
public final class a0 {
    private final FrameLayout rootView;

    public final View b;

    public final LottieAnimationView f;

    public final TextView g;

    public final Button h;

    public final TextView i;

    private a0(FrameLayout rootView, View b, LottieAnimationView f, TextView g, Button h, TextView i) {
        this.rootView = rootView;
        this.b = b;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for d with a null parent and no attachment; the caller places getRoot wherever it
     * is needed.
     */
    public static a0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static a0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout root. When attachToParent
        // is true, the parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_unviewed_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run background, animation, title, button, hint. The first null stops the rest, so a
     * missing gift_title means open_gift_button and accessibility_hint are never searched.
     */
    public static a0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.unviewed_gift_background;
            // Plain View, so any view class under unviewed_gift_background passes the lookup.
            View b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.gift_animation;
            LottieAnimationView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.gift_title;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.open_gift_button;
            // Must be a Button or a subclass; another class under open_gift_button throws
            // ClassCastException here.
            Button h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.accessibility_hint;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast.
            return new a0((FrameLayout) rootView, b, f, g, h, i);
        }
        // id names the first of the five lookups that came back null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
