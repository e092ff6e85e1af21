package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.fragments.home.search.HomeSearchBarView;

/**
 * View binding for R.layout.activity_group_gift_lobby_new.
 */
public final class r {

    private final LinearLayout rootView;
    public final HomeSearchBarView g;
    public final View f;
    public final RecyclerView e;

    private r(LinearLayout rootView, HomeSearchBarView g, View f, RecyclerView e) {
        this.rootView = rootView;
        this.g = g;
        this.f = f;
        this.e = e;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static r c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static r d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_gift_lobby_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static r a(View rootView) {
        int id;
        missingId: {
            id = R.id.search_bar;
            HomeSearchBarView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.search_overlay;
            View f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.lobby_list;
            RecyclerView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            return new r((LinearLayout) rootView, g, f, e);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
