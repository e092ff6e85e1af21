/*
 * Holds typed references to the brands section's title text, list and more button, all found once
 * under one root view. Both inflate overloads load the layout and hand the root to bind. bind
 * looks up each required child in turn and builds the binding only when all three exist. Otherwise
 * it throws, naming the first id it could not find.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/business_brands.xml.
 */
public final class BusinessBrandsBinding {
    private final LinearLayout rootView;

    public final TextView c_3;

    public final RecyclerView d;

    public final Button b;

    private BusinessBrandsBinding(LinearLayout rootView, TextView c_3, RecyclerView d, Button b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.d = d;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BusinessBrandsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BusinessBrandsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView lets bind run on the root
        // either way. With the one-argument overload the parent is null, and nothing is added.
        View root = inflater.inflate(R.layout.business_brands, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BusinessBrandsBinding bind(View rootView) {
        int id;
        // id always holds the lookup tried last. A break out of this block therefore leaves the
        // missing view's id for the message below.
        missingId: {
            id = R.id.brands_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.brands_list;
            RecyclerView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.brands_more_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new BusinessBrandsBinding((LinearLayout) rootView, c_3, d, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
