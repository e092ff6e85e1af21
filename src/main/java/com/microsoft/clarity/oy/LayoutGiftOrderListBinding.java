/*
 * Binds the order items list from an already inflated root; its only required view is a
 * RecyclerView. a returns the binding when order_items_list is found under the root and otherwise
 * throws a NullPointerException naming it.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_gift_order_list.
 */
public final class LayoutGiftOrderListBinding {

    private final LinearLayout rootView;
    public final RecyclerView b;

    private LayoutGiftOrderListBinding(LinearLayout rootView, RecyclerView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutGiftOrderListBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.order_items_list;
            RecyclerView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // LayoutGiftOrderPanelBinding.a calls this with its order_items view, so the cast
            // requires that view to be a LinearLayout.
            return new LayoutGiftOrderListBinding((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
