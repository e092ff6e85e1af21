/*
 * Binds an exit image, a phone input field and a submit button from a bottom-sheet layout, created
 * either by inflating through d or from an existing root through a. The a method resolves the
 * three views in order and throws naming the first missing ID, so callers get either a full
 * binding or an exception.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import il.co.ellevia.buyme.components.DisableClickButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding for R.layout.bottom_sheet_enter_phone_number.
 */
public final class r4 {

    private final LinearLayout rootView;
    public final ImageView b;
    public final CustomEditText d;
    public final DisableClickButton c_3;

    private r4(LinearLayout rootView, ImageView b, CustomEditText d, DisableClickButton c_3) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static r4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_enter_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * findViewById also matches rootView itself, and the final cast requires the root to be a
     * LinearLayout, otherwise a ClassCastException is thrown after all three lookups succeed.
     */
    public static r4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.exit_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.phone_input;
            CustomEditText d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.submit_button;
            DisableClickButton c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new r4((LinearLayout) rootView, b, d, c_3);
        }
        // Reached only through a break; getResourceName turns the stored integer ID into its
        // package-qualified resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
