/*
 * Binds the animation test screen under a FrameLayout root: a RecyclerView list, a LinearLayout
 * header and three plain views for the header top, middle and bottom ids. Methods c and d inflate
 * the layout and hand the root to a, which finds all five children by id. Method a builds the
 * instance only when every lookup succeeds. A missing child ends in a NullPointerException
 * carrying the resource name of the first id not found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_animation_test.xml.
 */
public final class c {
    private final FrameLayout rootView;

    public final RecyclerView f;

    public final LinearLayout b;

    /**
     * Plain View found by id animation_test_header_top; d and e hold the views for the middle and
     * bottom ids.
     */
    public final View c_3;

    public final View d;

    public final View e;

    private c(FrameLayout rootView, RecyclerView f, LinearLayout b, View c_3, View d, View e) {
        this.rootView = rootView;
        this.f = f;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root keeps no container layout parameters and is returned
     * unattached.
     */
    public static c c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static c d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_animation_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * findViewById on the root searches the whole inflated tree, so the header parts need not be
     * direct children of the root.
     */
    public static c a(View rootView) {
        int id;
        missingId: {
            id = R.id.animation_test_list;
            RecyclerView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.animation_test_header;
            LinearLayout b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.animation_test_header_top;
            View c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.animation_test_header_middle;
            View d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.animation_test_header_bottom;
            View e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a FrameLayout.
            return new c((FrameLayout) rootView, f, b, c_3, d, e);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
