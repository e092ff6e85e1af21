/*
 * Binds activity_group_search_category to typed fields for a header, result count, filter button,
 * results list and an empty-state area. c and d inflate the layout, d optionally adding it to a
 * parent, and a then resolves ten IDs in a fixed order, stopping at the first one absent and
 * throwing a NullPointerException with its resource name. The empty_state view is not kept as a
 * plain view: it is passed to LayoutSearchEmptyStateBinding.a and the result is stored in f, which
 * is why f has a binding type.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_group_search_category.
 */
public final class n {

    private final LinearLayout rootView;
    public final ImageView b;
    public final LinearLayout c_3;
    public final ImageView d;
    public final TextView e;
    /**
     * Held as a plain View: a only checks that header_divider exists and casts it to nothing more
     * specific.
     */
    public final View n;
    public final TextView j;
    public final TextView h;
    public final RecyclerView m;
    public final FrameLayout g;
    public final LayoutSearchEmptyStateBinding f;

    private n(LinearLayout rootView, ImageView b, LinearLayout c_3, ImageView d, TextView e, View n, TextView j, TextView h, RecyclerView m, FrameLayout g, LayoutSearchEmptyStateBinding f) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.n = n;
        this.j = j;
        this.h = h;
        this.m = m;
        this.g = g;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static n c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static n d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return this layout's root rather than
        // parent, which a needs; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_group_search_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static n a(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.category_header;
            LinearLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.category_image;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.category_name;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.header_divider;
            View n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.results_count;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.filter_button;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.results_list;
            RecyclerView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.empty_state_container;
            FrameLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // The empty state is checked for presence first, so a missing empty_state reports its
            // own ID before the nested binding is built.
            id = R.id.empty_state;
            View fView = rootView.findViewById(id);
            if (fView == null) {
                break missingId;
            }
            LayoutSearchEmptyStateBinding f = LayoutSearchEmptyStateBinding.a(fView);
            // Every lookup passed, so all ten children are non-null; the root is cast to
            // LinearLayout, which the layout's root must be.
            return new n((LinearLayout) rootView, b, c_3, d, e, n, j, h, m, g, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
