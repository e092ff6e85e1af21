/*
 * Binds a phone form: a TextInputLayout, an EditText and a continue text view. c and d inflate the
 * layout, with or without a parent, and a resolves the three views in order, throwing with the
 * first missing ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_sms_form.
 */
public final class s3 {

    private final LinearLayout rootView;
    public final TextInputLayout e;
    public final EditText d;
    public final TextView b;

    private s3(LinearLayout rootView, TextInputLayout e, EditText d, TextView b) {
        this.rootView = rootView;
        this.e = e;
        this.d = d;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static s3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static s3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sms_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static s3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.phone_layout;
            // phone_layout is looked up before phone_input, so if both are absent the message
            // names phone_layout.
            TextInputLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.phone_input;
            // The declared type EditText accepts any EditText subclass with ID phone_input; a view
            // of another class under this ID throws ClassCastException rather than the
            // missing-view message.
            EditText d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new s3((LinearLayout) rootView, e, d, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
