/*
 * Inflates the best-wishes fragment layout and wraps only its root; no child views are looked up.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.fragment_best_wishes.
 */
public final class w5 {

    private final LinearLayout rootView;

    private w5(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static w5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_best_wishes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Checked explicitly because nothing here dereferences rootView. Casting null would succeed,
     * so without this check a binding with a null root could be created.
     */
    public static w5 a(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new w5((LinearLayout) rootView);
    }
}
