/*
 * Inflates the SMS-verified layout and binds its title text and continue button. c and d inflate,
 * and a looks up the title and then the button, throwing with the name of the first missing ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_sms_verified.
 */
public final class u3 {

    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView b;

    private u3(LinearLayout rootView, TextView c_3, TextView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes are not turned into layout params, and
     * nothing is attached.
     */
    public static u3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static u3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sms_verified, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static u3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.verified_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // R.id values are shared across layouts, so t1 also looks up this ID in its own
            // layout; findViewById searches only this root and its descendants.
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new u3((LinearLayout) rootView, c_3, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
