/*
 * Binds the phone-number entry screen's header, input, consent checkbox and submit button into one
 * object. inflate creates the layout and passes its root to bind. bind resolves the header id
 * first and wraps that view in a LoginHeaderBinding, then requires the remaining three views. The
 * first missing view stops binding with a NullPointerException naming its id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CustomEditText;

/**
 * View binding of res/layout/enter_phone_number.xml.
 */
public final class EnterPhoneNumberBinding {
    private final LinearLayout rootView;

    /**
     * The header view's own children are reached through this nested binding, not through fields
     * of this class.
     */
    public final LoginHeaderBinding header;

    public final CustomEditText phoneField;

    public final CheckBox acceptEmailCheckbox;

    public final Button submitButton;

    private EnterPhoneNumberBinding(LinearLayout rootView, LoginHeaderBinding header, CustomEditText phoneField, CheckBox acceptEmailCheckbox, Button submitButton) {
        this.rootView = rootView;
        this.header = header;
        this.phoneField = phoneField;
        this.acceptEmailCheckbox = acceptEmailCheckbox;
        this.submitButton = submitButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EnterPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnterPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enter_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnterPhoneNumberBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View headerView = rootView.findViewById(id);
            if (headerView == null) {
                break missingId;
            }
            // The header root is handed over whole. This class keeps only the resulting binding,
            // not the header View itself.
            LoginHeaderBinding header = LoginHeaderBinding.bind(headerView);

            id = R.id.phone_field;
            CustomEditText phoneField = rootView.findViewById(id);
            if (phoneField == null) {
                break missingId;
            }

            id = R.id.accept_email_checkbox;
            CheckBox acceptEmailCheckbox = rootView.findViewById(id);
            if (acceptEmailCheckbox == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed. The cast requires the inflated root to
            // be a LinearLayout.
            return new EnterPhoneNumberBinding((LinearLayout) rootView, header, phoneField, acceptEmailCheckbox, submitButton);
        }
        // id still holds the failing lookup, because later ids are never assigned. For example, it
        // is the header id when the header view is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
