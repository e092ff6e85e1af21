/*
 * Binds the received-brands layout. The method a looks up two TextViews and a RecyclerView under a
 * LinearLayout root. When all three exist, it wraps them with the root in a holder whose final
 * fields callers read directly.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_received_brands.
 */
public final class LayoutReceivedBrandsBinding {

    private final LinearLayout rootView;
    public final TextView b;
    public final TextView c;
    public final RecyclerView d;

    private LayoutReceivedBrandsBinding(LinearLayout rootView, TextView b, TextView c, RecyclerView d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order brands_show_all, brands_title, brands_list. The first one that
     * returns null ends the block and leaves id on that view for the error below.
     */
    public static LayoutReceivedBrandsBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.brands_show_all;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.brands_title;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.brands_list;
            RecyclerView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // Also requires rootView itself to be a LinearLayout, or the cast throws
            // ClassCastException.
            return new LayoutReceivedBrandsBinding((LinearLayout) rootView, b, c, d);
        }
        // Builds the message from the failed id's resource name and throws NullPointerException
        // rather than returning a partly filled binding.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
