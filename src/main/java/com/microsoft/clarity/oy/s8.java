/*
 * Binds a search bar layout to its SearchView and a search-hint image; d inflates the layout and a
 * resolves both views, throwing with the first missing ID's name.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_custom_search_bar.
 */
public final class s8 {

    private final LinearLayout rootView;
    /**
     * Typed as the androidx.appcompat SearchView; a framework android.widget.SearchView under the
     * searchView ID would fail the cast at lookup.
     */
    public final SearchView c_3;
    /** Search icon shown while the bar is empty and unfocused. */
    public final ImageView b;

    private s8(LinearLayout rootView, SearchView c_3, ImageView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent; the binding still wraps the inflated root,
     * not parent.
     */
    public static s8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_custom_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static s8 a(View rootView) {
        int id;
        missingId: {
            // searchView is resolved before search_hint, so when both are missing the exception
            // names searchView.
            id = R.id.searchView;
            SearchView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.search_hint;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new s8((LinearLayout) rootView, c_3, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
