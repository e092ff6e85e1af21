/*
 * Inflates the choose-names fragment layout and keeps its root, two name-row bindings built from
 * included layouts, and a continue button. d inflates and may attach, and a checks each id in
 * order and throws on the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.fragment_choose_names.
 */
public final class y5 {

    private final LinearLayout rootView;
    /**
     * d and f share one binding type: d comes from recipient_row and f from sender_row. Swapping
     * them would still compile but would mix up the rows.
     */
    public final LayoutNameRowBinding d;
    public final LayoutNameRowBinding f;
    public final TextView c_3;

    private y5(LinearLayout rootView, LayoutNameRowBinding d, LayoutNameRowBinding f, TextView c_3) {
        this.rootView = rootView;
        this.d = d;
        this.f = f;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static y5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_names, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static y5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.recipient_row;
            View dView = rootView.findViewById(id);
            if (dView == null) {
                break missingId;
            }
            // Built only after the null check, so LayoutNameRowBinding.a is never given null.
            LayoutNameRowBinding d = LayoutNameRowBinding.a(dView);
            id = R.id.sender_row;
            View fView = rootView.findViewById(id);
            if (fView == null) {
                break missingId;
            }
            LayoutNameRowBinding f = LayoutNameRowBinding.a(fView);
            id = R.id.continue_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new y5((LinearLayout) rootView, d, f, c_3);
        }
        // Reached only through a break. id names recipient_row, sender_row or continue_button,
        // whichever was the first one missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
