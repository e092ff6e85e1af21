/*
 * Inflates the contact screen layout and binds nine required children into final fields: a nested
 * ContactGiftHeaderBinding plus texts, the search input, a clear image and the list. The entry
 * points here are named inflate and bind. The one-argument inflate calls the three-argument one,
 * which inflates the layout and ends in bind, where every lookup runs and the only instances are
 * built.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_contact.xml.
 */
public final class f {
    private final LinearLayout rootView;

    /**
     * Built by ContactGiftHeaderBinding.bind from the view under contact_gift_header after a null
     * check, so a missing header is reported by its own id.
     */
    public final ContactGiftHeaderBinding k;

    public final TextView n;

    public final TextView l;

    /**
     * Final fixes only the reference to the EditText under search_text; its text can still change.
     */
    public final EditText searchText;

    public final ImageView c;

    public final TextView helperText;

    public final TextView e;

    public final TextView j;

    public final RecyclerView d;

    private f(LinearLayout rootView, ContactGiftHeaderBinding k, TextView n, TextView l, EditText searchText, ImageView c, TextView helperText, TextView e, TextView j, RecyclerView d) {
        this.rootView = rootView;
        this.k = k;
        this.n = n;
        this.l = l;
        this.searchText = searchText;
        this.c = c;
        this.helperText = helperText;
        this.e = e;
        this.j = j;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static f inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static f inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation, with parent used for layout params only. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static f bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in the order below and stop at the first null, so contact_gift_header is
            // checked before all others.
            id = R.id.contact_gift_header;
            View kView = rootView.findViewById(id);
            if (kView == null) {
                break missingId;
            }
            ContactGiftHeaderBinding k = ContactGiftHeaderBinding.bind(kView);

            id = R.id.contact_title;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.contact_search_hint;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.search_text;
            EditText searchText = rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.contact_clear_search_button;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.helper_text;
            TextView helperText = rootView.findViewById(id);
            if (helperText == null) {
                break missingId;
            }

            id = R.id.contact_typed_row;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.contact_permission_state;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.contact_list;
            RecyclerView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The cast runs only after all nine views are found, so a root that is not a
            // LinearLayout fails here with ClassCastException instead of the missing-view message.
            return new f((LinearLayout) rootView, k, n, l, searchText, c, helperText, e, j, d);
        }
        // Example: if contact_permission_state is missing, id holds it and the contact_list lookup
        // never runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
