/*
 * Binds the purchase-hold layout to typed fields. inflate builds the view tree and hands it to
 * bind. bind looks up each required view by id in a fixed order and wraps them, with the
 * LinearLayout root, in one holder whose fields never change. Callers reach views through the
 * public final fields and attach getRoot to the screen. If any id is missing, binding stops with
 * an exception that names it, so a layout edit that drops or renames one of these views fails at
 * inflation rather than later.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_purchase_hold.
 */
public final class ActivityPurchaseHoldBinding {

    /**
     * Kept private and exposed through getRoot. bind casts the view it is given to LinearLayout,
     * so the layout's top element must be one.
     */
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView detailsText;
    public final TextView refNumberText;
    public final TextView phoneText;
    public final LinearLayout codeErrorLayout;
    public final TextView errorText;
    public final LinearLayout codeSection;
    public final TextView codeHint;
    public final TextInputLayout codeInputLayout;
    public final EditText codeInput;
    public final TextView submitButton;

    private ActivityPurchaseHoldBinding(LinearLayout rootView, TextView titleText, TextView descriptionText, TextView detailsText, TextView refNumberText, TextView phoneText, LinearLayout codeErrorLayout, TextView errorText, LinearLayout codeSection, TextView codeHint, TextInputLayout codeInputLayout, EditText codeInput, TextView submitButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.detailsText = detailsText;
        this.refNumberText = refNumberText;
        this.phoneText = phoneText;
        this.codeErrorLayout = codeErrorLayout;
        this.errorText = errorText;
        this.codeSection = codeSection;
        this.codeHint = codeHint;
        this.codeInputLayout = codeInputLayout;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ActivityPurchaseHoldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPurchaseHoldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout's own root rather than the parent,
        // while parent still supplies layout params. When attachToParent is true, the root is
        // added by hand, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_purchase_hold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPurchaseHoldBinding bind(View rootView) {
        int id;
        // Each lookup sets id before it searches, so after a break id holds the first view that
        // was not found. findViewById searches the root and its whole subtree.
        missingId: {
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.description_text;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.details_text;
            TextView detailsText = rootView.findViewById(id);
            if (detailsText == null) {
                break missingId;
            }
            id = R.id.ref_number_text;
            TextView refNumberText = rootView.findViewById(id);
            if (refNumberText == null) {
                break missingId;
            }
            id = R.id.phone_text;
            TextView phoneText = rootView.findViewById(id);
            if (phoneText == null) {
                break missingId;
            }
            id = R.id.code_error_layout;
            LinearLayout codeErrorLayout = rootView.findViewById(id);
            if (codeErrorLayout == null) {
                break missingId;
            }
            id = R.id.error_text;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.code_section;
            LinearLayout codeSection = rootView.findViewById(id);
            if (codeSection == null) {
                break missingId;
            }
            id = R.id.code_hint;
            TextView codeHint = rootView.findViewById(id);
            if (codeHint == null) {
                break missingId;
            }
            id = R.id.code_input_layout;
            TextInputLayout codeInputLayout = rootView.findViewById(id);
            if (codeInputLayout == null) {
                break missingId;
            }
            id = R.id.code_input;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded. The cast of rootView is where a root
            // that is not a LinearLayout fails.
            return new ActivityPurchaseHoldBinding((LinearLayout) rootView, titleText, descriptionText, detailsText, refNumberText, phoneText, codeErrorLayout, errorText, codeSection, codeHint, codeInputLayout, codeInput, submitButton);
        }
        // Turns the numeric id into its resource name, in package:id/entry form, ending in
        // id/code_input if the input field is the one missing, so the message points at the absent
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
