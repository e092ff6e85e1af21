/*
 * Binds the options bottom sheet layout, holding its close, cancel and confirm controls as
 * TextViews. d inflates the sheet, attaches it when asked and delegates to a, which checks the
 * three IDs in that order and either builds the binding or throws a NullPointerException naming
 * the first absent one.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_options.
 */
public final class q4 {

    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView b;
    public final TextView d;

    private q4(LinearLayout rootView, TextView c_3, TextView b, TextView d) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation uses parent only for layout params and never attaches through the inflater;
     * attaching happens only through addView, so the returned root is the sheet itself.
     */
    public static q4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * If both option_cancel and option_confirm are missing, the message names option_cancel,
     * because the block exits on the first null.
     */
    public static q4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.option_close;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.option_cancel;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.option_confirm;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // If all three IDs exist but the root is not a LinearLayout, this cast throws
            // ClassCastException instead of the missing-view error.
            return new q4((LinearLayout) rootView, c_3, b, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
