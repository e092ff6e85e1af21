/*
 * Binds the forgot-password e-mail screen's views so callers can read them as final fields.
 * inflate creates the layout and passes the root to bind. bind wraps the header view in a
 * LoginHeaderBinding, then requires the e-mail field and two buttons in that order. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding of res/layout/forgot_password_enter_email.xml.
 */
public final class ForgotPasswordEnterEmailBinding {
    private final LinearLayout rootView;

    public final LoginHeaderBinding header;

    public final CustomEditText emailField;

    public final Button submitButton;

    /**
     * A second button besides submit. Both buttons are required, so a layout without either one
     * fails to bind.
     */
    public final Button googleButton;

    private ForgotPasswordEnterEmailBinding(LinearLayout rootView, LoginHeaderBinding header, CustomEditText emailField, Button submitButton, Button googleButton) {
        this.rootView = rootView;
        this.header = header;
        this.emailField = emailField;
        this.submitButton = submitButton;
        this.googleButton = googleButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForgotPasswordEnterEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only when attachToParent is true, and that happens before bind.
     * If bind then fails, the view is already attached.
     */
    public static ForgotPasswordEnterEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forgot_password_enter_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForgotPasswordEnterEmailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }
            // The header is bound before the screen's own fields, so a missing header is reported
            // even if later views are also absent.
            LoginHeaderBinding header = LoginHeaderBinding.bind(headerView);

            id = R.id.email_field;
            CustomEditText emailField = rootView.findViewById(id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.google_button;
            Button googleButton = rootView.findViewById(id);
            if (googleButton == null) {
                break missingId;
            }
            return new ForgotPasswordEnterEmailBinding((LinearLayout) rootView, header, emailField, submitButton, googleButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
