/*
 * Binds the form for sending to oneself, under a LinearLayout root: title and subtitle texts, an
 * email input with its error text, a phone input with its error text, and a submit button. Method
 * a looks up all seven by id in that order and builds the instance only when none is missing. On
 * the first miss it throws NullPointerException naming that id. Methods c and d inflate the layout
 * and then call a, and the result only exposes the views without setting any text or listeners.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/fragment_how_to_send_myself.xml.
 */
public final class b6 {
    private final LinearLayout rootView;

    public final TextView m;

    public final TextView l;

    /**
     * Email input, paired with the error text in h.
     */
    public final EditText c_3;

    public final TextView h;

    /**
     * Phone input, paired with the error text in i.
     */
    public final EditText j;

    public final TextView i;

    public final Button b;

    private b6(LinearLayout rootView, TextView m, TextView l, EditText c_3, TextView h, EditText j, TextView i, Button b) {
        this.rootView = rootView;
        this.m = m;
        this.l = l;
        this.c_3 = c_3;
        this.h = h;
        this.j = j;
        this.i = i;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static b6 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflating with the parent but not attaching gives the root the parent's layout parameters.
     * The attach, if asked, happens by hand, so the root passed on is the inflated view and not
     * the parent.
     */
    public static b6 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_how_to_send_myself, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static b6 a(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set; for example, a layout without how_to_send_phone_error stops at the sixth lookup and
        // reports that name.
        missingId: {
            id = R.id.how_to_send_title;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.how_to_send_subtitle;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.how_to_send_email_input;
            EditText c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.how_to_send_email_error;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.how_to_send_phone_input;
            EditText j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.how_to_send_phone_error;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.how_to_send_submit_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Arguments follow constructor order, which differs from the field letters; swapping
            // two of the same type would compile but bind the wrong view.
            return new b6((LinearLayout) rootView, m, l, c_3, h, j, i, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
