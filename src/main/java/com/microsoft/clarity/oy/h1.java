/*
 * Wraps the FAQ screen's view tree and exposes its single RecyclerView. c or d inflate the layout
 * and pass the root to a, which throws naming faq_list if that list is absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_faq.xml.
 */
public final class h1 {
    private final LinearLayout rootView;

    public final RecyclerView b;

    private h1(LinearLayout rootView, RecyclerView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static h1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root by hand lets a parent provide layout parameters even
        // when the root is not attached.
        View root = inflater.inflate(R.layout.activity_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static h1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.faq_list;
            RecyclerView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // With only one lookup, this line is reached exactly when faq_list resolved to a
            // RecyclerView under the root.
            return new h1((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
