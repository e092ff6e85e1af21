/*
 * Binds an order panel's number, delivery row and text, items list, date, address and recipient. a
 * looks each id up in order and builds a LayoutGiftOrderListBinding from the order_items view
 * along the way. It throws a NullPointerException naming the first missing id. A failure inside
 * the nested binding comes out of that binding's own a, with the inner id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_gift_order_panel.
 */
public final class LayoutGiftOrderPanelBinding {

    private final LinearLayout rootView;
    public final TextView d;
    public final LinearLayout e;
    public final TextView g;
    /**
     * A nested binding, so the items RecyclerView is reached as h.b.
     */
    public final LayoutGiftOrderListBinding h;
    public final TextView k;
    public final TextView n;
    public final TextView q;

    private LayoutGiftOrderPanelBinding(LinearLayout rootView, TextView d, LinearLayout e, TextView g, LayoutGiftOrderListBinding h, TextView k, TextView n, TextView q) {
        this.rootView = rootView;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
        this.k = k;
        this.n = n;
        this.q = q;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutGiftOrderPanelBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.order_number;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.order_delivery_row;
            LinearLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.order_delivery_text;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.order_items;
            View hView = rootView.findViewById(id);
            if (hView == null) {
                break missingId;
            }
            // The nested bind runs at once. If order_items_list is missing under hView, its
            // exception names that inner id, and the date, address and recipient lookups never
            // run.
            LayoutGiftOrderListBinding h = LayoutGiftOrderListBinding.a(hView);
            id = R.id.order_date;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.order_address;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.order_recipient;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            return new LayoutGiftOrderPanelBinding((LinearLayout) rootView, d, e, g, h, k, n, q);
        }
        // Only this panel's own ids reach here. A missing view inside the list is reported by
        // LayoutGiftOrderListBinding itself.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
