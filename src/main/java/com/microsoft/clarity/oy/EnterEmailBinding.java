/*
 * Binds the enter-email screen's header, title, e-mail field and send button into one object. bind
 * finds the header's root view by id and passes it to LoginHeaderBinding.bind before checking the
 * remaining three views. Any missing view ends binding with a NullPointerException carrying that
 * view's resource name.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding of res/layout/enter_email.xml.
 */
public final class EnterEmailBinding {
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view, so callers reach the header's own children through it.
     */
    public final LoginHeaderBinding toolbar;

    public final TextView titleView;

    public final CustomEditText emailField;

    public final Button sendButton;

    private EnterEmailBinding(LinearLayout rootView, LoginHeaderBinding toolbar, TextView titleView, CustomEditText emailField, Button sendButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.emailField = emailField;
        this.sendButton = sendButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EnterEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnterEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With the one-argument overload the parent is null, but attachToParent is then false, so
        // addView is never reached.
        View root = inflater.inflate(R.layout.enter_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnterEmailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.login_toolbar;
            View toolbarView = rootView.findViewById(id);
            if (toolbarView == null) {
                break missingId;
            }
            // Called before the title, field and button are looked up. Anything it throws leaves
            // those views unchecked and propagates out of this bind.
            LoginHeaderBinding toolbar = LoginHeaderBinding.bind(toolbarView);

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.email_field;
            CustomEditText emailField = rootView.findViewById(id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.send_button;
            Button sendButton = rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }
            return new EnterEmailBinding((LinearLayout) rootView, toolbar, titleView, emailField, sendButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
