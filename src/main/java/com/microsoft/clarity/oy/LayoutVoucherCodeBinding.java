/*
 * Binds the voucher code layout by looking up six children of a LinearLayout root in a fixed
 * order: two ImageViews, three TextViews and a plain View. The method a builds the binding only
 * when all six lookups succeed. Otherwise it throws an exception naming the first id that returned
 * null, and the remaining lookups are skipped.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_voucher_code.
 */
public final class LayoutVoucherCodeBinding {

    private final LinearLayout rootView;
    public final ImageView b;
    public final TextView c;
    public final ImageView d;
    public final TextView e;
    public final TextView f;
    public final View g;

    private LayoutVoucherCodeBinding(LinearLayout rootView, ImageView b, TextView c, ImageView d, TextView e, TextView f, View g) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For example, with voucher_barcode, voucher_serial and voucher_copy_button present but
     * voucher_enlarge_button missing, id holds voucher_enlarge_button when the break fires.
     * voucher_redeem_link and voucher_code_divider are then never searched, and that name is
     * reported.
     */
    public static LayoutVoucherCodeBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.voucher_barcode;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.voucher_serial;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.voucher_copy_button;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.voucher_enlarge_button;
            // voucher_enlarge_button is bound as a TextView, while the copy button above is an
            // ImageView. Changing either view's class in the layout requires changing its type
            // here and in its field.
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.voucher_redeem_link;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.voucher_code_divider;
            // The divider is typed as View, so its class in the layout can change without touching
            // this code.
            View g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // The root must be a LinearLayout; the cast fails otherwise even after all six
            // children were found.
            return new LayoutVoucherCodeBinding((LinearLayout) rootView, b, c, d, e, f, g);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
