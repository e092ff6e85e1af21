/*
 * Inflates the email-sent bottom sheet and binds its dismiss image, message text and open-mail
 * button under a LinearLayout root. d inflates and optionally attaches to a parent, then a looks
 * up the three children in order and throws naming the first that is absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_email_sent.
 */
public final class u4 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final TextView e;
    public final TextView b;

    private u4(LinearLayout rootView, ImageView c_3, TextView e, TextView b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-free c overload here, so callers pass null and false explicitly to
     * inflate without a parent.
     */
    public static u4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_email_sent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static u4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.email_sent_text;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // If only this button is missing, both earlier lookups have already succeeded and the
            // message names open_mail_button.
            id = R.id.open_mail_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new u4((LinearLayout) rootView, c_3, e, b);
        }
        // The exception type is NullPointerException even though the cause is an absent view, so
        // code that catches it must expect that type.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
