/*
 * Binds the upsale basket bottom sheet. d inflates the layout and a looks up the close ImageView
 * and the upsale RecyclerView under the root, returning them with the LinearLayout root. The first
 * view not found ends the lookup and is named in the NullPointerException, so no binding is made
 * with a view missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_upsale_basket.
 */
public final class z4 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final RecyclerView b;

    private z4(LinearLayout rootView, ImageView c_3, RecyclerView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent needs a non-null parent. The root is inflated against parent for its
     * layout params and then added to it.
     */
    public static z4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_upsale_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static z4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.upsale_list;
            RecyclerView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new z4((LinearLayout) rootView, c_3, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
