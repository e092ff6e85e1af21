/*
 * Inflates or binds the login header layout, a RelativeLayout holding a back ImageView and a title
 * TextView. Both inflate overloads end in bind, which looks up the two children and either builds
 * the binding or throws an exception naming the missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/login_header.xml.
 */
public final class LoginHeaderBinding {
    private final RelativeLayout rootView;

    public final ImageView backButton;

    public final TextView titleText;

    private LoginHeaderBinding(RelativeLayout rootView, ImageView backButton, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LoginHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static LoginHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view manually below, so the
        // returned root is the inflated layout itself. Passing a parent still lets the inflater
        // build layout params for the root.
        View root = inflater.inflate(R.layout.login_header, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be called directly on a header that is already inflated. If back_button is missing,
     * title_text is never searched and the message names back_button.
     */
    public static LoginHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new LoginHeaderBinding((RelativeLayout) rootView, backButton, titleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
