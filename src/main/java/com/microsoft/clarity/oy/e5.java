/*
 * Inflates the cart counter layout and binds its one TextView under cart_counter_text: c and d
 * inflate the layout, and a does the lookup and builds the only instances.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_cart_counter.xml.
 */
public final class e5 {
    /**
     * Cast from the bound view in a, so the root must be a FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextView b;

    private e5(FrameLayout rootView, TextView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static e5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static e5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_cart_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static e5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.cart_counter_text;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new e5((FrameLayout) rootView, b);
        }
        // Reached only when cart_counter_text is absent, so that id is always the one named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
