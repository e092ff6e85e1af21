/*
 * Wraps a one-view layout whose root is a LinearLayout, exposing the close_button text view as b;
 * d inflates the layout and a resolves the view or throws naming its ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_info.
 */
public final class r5 {

    private final LinearLayout rootView;
    public final TextView b;

    private r5(LinearLayout rootView, TextView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to inflate only so layout parameters for the root can be built; attaching
     * happens separately, so the root stays unattached when attachToParent is false.
     */
    public static r5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static r5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new r5((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
