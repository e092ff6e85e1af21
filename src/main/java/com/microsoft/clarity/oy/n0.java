/*
 * Binds activity_gifts_i_gave to a holder with two progress bars, an empty-state container and its
 * button, a swipe-refresh wrapper and the gifts list. c inflates with no parent and d inflates
 * with an optional parent; both pass the root to a, which resolves six IDs in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_gifts_i_gave.
 */
public final class n0 {

    private final LinearLayout rootView;
    /**
     * e and d are both ProgressBar, told apart only by ID: e is first_load_progress, d is
     * paging_progress.
     */
    public final ProgressBar e;
    public final LinearLayout c_3;
    public final TextView b;
    public final SwipeRefreshLayout g;
    public final RecyclerView f;
    public final ProgressBar d;

    private n0(LinearLayout rootView, ProgressBar e, LinearLayout c_3, TextView b, SwipeRefreshLayout g, RecyclerView f, ProgressBar d) {
        this.rootView = rootView;
        this.e = e;
        this.c_3 = c_3;
        this.b = b;
        this.g = g;
        this.f = f;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static n0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static n0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps inflate returning the layout root, not parent; when
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_gifts_i_gave, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static n0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.first_load_progress;
            ProgressBar e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // empty_state is looked up as a LinearLayout here; a view of another type under that
            // ID fails with ClassCastException on assignment.
            id = R.id.empty_state;
            LinearLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.go_home_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.gifts_list;
            RecyclerView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.paging_progress;
            ProgressBar d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; the root itself must be a LinearLayout
            // for the cast.
            return new n0((LinearLayout) rootView, e, c_3, b, g, f, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
