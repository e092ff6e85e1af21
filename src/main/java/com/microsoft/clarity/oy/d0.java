/*
 * Inflates the wallet screen layout and binds eight required children into final fields: a header,
 * the search bar, tabs and divider, the empty-state block with its two texts, and the list. c and
 * d inflate the layout and pass the root to a, which looks the views up in order and alone
 * constructs instances. The header is the one child wrapped by another binding,
 * ScreenHeaderBinding, rather than kept as a view.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.wallet.searchView.WalletSearchBarView;

/**
 * View binding of res/layout/activity_wallet.xml.
 */
public final class d0 {
    private final LinearLayout rootView;

    /**
     * Built by ScreenHeaderBinding.bind from the view under wallet_header, which a null-checks
     * first.
     */
    public final ScreenHeaderBinding g;

    /**
     * Typed as the app's WalletSearchBarView, so the view under wallet_search_bar must be that
     * class or the assignment in a throws ClassCastException.
     */
    public final WalletSearchBarView l;

    public final TabLayout m;

    /**
     * Kept as a plain View, so any view type under wallet_tabs_divider binds.
     */
    public final View c;

    public final LinearLayout k;

    public final TextView i;

    public final TextView o;

    public final RecyclerView h;

    private d0(LinearLayout rootView, ScreenHeaderBinding g, WalletSearchBarView l, TabLayout m, View c, LinearLayout k, TextView i, TextView o, RecyclerView h) {
        this.rootView = rootView;
        this.g = g;
        this.l = l;
        this.m = m;
        this.c = c;
        this.k = k;
        this.i = i;
        this.o = o;
        this.h = h;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static d0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static d0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with parent used only for layout params. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static d0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.wallet_header;
            View gView = rootView.findViewById(id);
            if (gView == null) {
                break missingId;
            }
            ScreenHeaderBinding g = ScreenHeaderBinding.bind(gView);

            id = R.id.wallet_search_bar;
            WalletSearchBarView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.wallet_tabs;
            TabLayout m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.wallet_tabs_divider;
            View c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.wallet_empty_state;
            LinearLayout k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.wallet_empty_title;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.wallet_empty_text;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }

            id = R.id.wallet_list;
            RecyclerView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            return new d0((LinearLayout) rootView, g, l, m, c, k, i, o, h);
        }
        // id holds the first failed lookup. For example, if only wallet_list is missing, every
        // other view was found and the message names wallet_list.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
