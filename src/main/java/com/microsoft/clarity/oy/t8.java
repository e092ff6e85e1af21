/*
 * Inflates the purchase summary bottom sheet and binds its close image, logo image, summary text
 * and purchase button under a LinearLayout root. d inflates and optionally attaches, then a looks
 * up the four children in order and builds the object, or throws naming the first absent ID.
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
 * View binding for R.layout.bottom_sheet_purchase_summary.
 */
public final class t8 {

    private final LinearLayout rootView;
    public final ImageView b;
    public final ImageView e;
    public final TextView d;
    public final TextView f;

    private t8(LinearLayout rootView, ImageView b, ImageView e, TextView d, TextView f) {
        this.rootView = rootView;
        this.b = b;
        this.e = e;
        this.d = d;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static t8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_purchase_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static t8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            // close_button goes to b here, while t4, u8 and v8 store it in c_3, c and e, so a
            // field letter carries no meaning across bindings.
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.supplier_logo;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.summary_text;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.purchase_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // Every field is non-null once construction returns, because each null lookup breaks
            // out before this line.
            return new t8((LinearLayout) rootView, b, e, d, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
