/*
 * Binds the activity_my_payment layout, whose single required child is the FrameLayout under
 * R.id.fragment_container. a throws a NullPointerException naming that id if the FrameLayout is
 * missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_my_payment.
 */
public final class m1 {

    private final LinearLayout rootView;
    public final FrameLayout b;

    private m1(LinearLayout rootView, FrameLayout b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as d with a null parent and no attach, so the root keeps no LayoutParams from its XML
     * attributes.
     */
    public static m1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static m1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static m1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Only one lookup comes before this, so the throw below can only report
            // R.id.fragment_container.
            return new m1((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
