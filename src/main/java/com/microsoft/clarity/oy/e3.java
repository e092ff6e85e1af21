/*
 * Inflates the gift send-option edit layout and binds its switch, title, text input and action
 * text into final fields. c and d inflate the layout and pass the root to a, which looks the four
 * views up in a fixed order and alone builds instances. The root must be a RelativeLayout, as a
 * casts it once every view is found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_gift_send_option_edit.xml.
 */
public final class e3 {
    private final RelativeLayout rootView;

    /**
     * Typed as the androidx SwitchCompat, so the view under send_option_edit_switch must be one or
     * the assignment in a throws ClassCastException.
     */
    public final SwitchCompat e;

    public final TextView d;

    /**
     * Final fixes only the reference to the EditText under send_option_edit_input, not the text it
     * holds.
     */
    public final EditText c_3;

    public final TextView f;

    private e3(RelativeLayout rootView, SwitchCompat e, TextView d, EditText c_3, TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.d = d;
        this.c_3 = c_3;
        this.f = f;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static e3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static e3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only gives the detached root its layout params. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_gift_send_option_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static e3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.send_option_edit_switch;
            SwitchCompat e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.send_option_edit_title;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.send_option_edit_input;
            EditText c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.send_option_edit_action;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            return new e3((RelativeLayout) rootView, e, d, c_3, f);
        }
        // Example: if the switch and title are found but send_option_edit_input is missing, id
        // stays at that input, the action lookup is skipped, and the message names the input.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
