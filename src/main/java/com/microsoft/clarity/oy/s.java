/*
 * Binds the views of an SMS code screen: a nested header binding plus thirteen views covering
 * titles, the phone number, the code input, error and countdown blocks and resend controls. c
 * inflates with no parent, d inflates and optionally attaches, and both hand the root to a. The a
 * method resolves every view in a fixed order and throws on the first one missing, so a built
 * instance has every field non-null.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_new_sms_verification.
 */
public final class s {

    private final LinearLayout rootView;
    /**
     * Built by LayoutAccountHeaderBinding.a from the view with ID header, rather than holding that
     * view directly.
     */
    public final LayoutAccountHeaderBinding n;
    public final TextView f;
    public final TextView m;
    public final TextView g;
    public final EditText e;
    public final TextView d;
    public final View h;
    public final LinearLayout i;
    public final TextView j;
    public final LinearLayout o;
    public final TextView b;
    public final TextView l;
    public final TextView k;
    public final TextView c_3;

    private s(LinearLayout rootView, LayoutAccountHeaderBinding n, TextView f, TextView m, TextView g, EditText e, TextView d, View h, LinearLayout i, TextView j, LinearLayout o, TextView b, TextView l, TextView k, TextView c_3) {
        this.rootView = rootView;
        this.n = n;
        this.f = f;
        this.m = m;
        this.g = g;
        this.e = e;
        this.d = d;
        this.h = h;
        this.i = i;
        this.j = j;
        this.o = o;
        this.b = b;
        this.l = l;
        this.k = k;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout parameters for the root, so
     * the root's own layout_ attributes are ignored until a caller adds it somewhere.
     */
    public static s c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static s d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_sms_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static s a(View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            // The header is looked up as a plain View and only wrapped after the null check, so a
            // missing header is reported under the ID header by the message below.
            View nView = rootView.findViewById(id);
            if (nView == null) {
                break missingId;
            }
            LayoutAccountHeaderBinding n = LayoutAccountHeaderBinding.a(nView);
            id = R.id.sms_title;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.sms_subtitle;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.phone_number;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.otp_input;
            EditText e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.otp_code_error;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.otp_divider;
            // otp_divider is kept as a plain View, so any view type carrying that ID satisfies the
            // lookup.
            View h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.error_block;
            LinearLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.error_text;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.countdown_block;
            LinearLayout o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.countdown_text;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.send_again_hint;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.send_again_button;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.other_method_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all fourteen lookups succeed, so a root
            // of another type fails with ClassCastException rather than the missing-view message.
            return new s((LinearLayout) rootView, n, f, m, g, e, d, h, i, j, o, b, l, k, c_3);
        }
        // Example: if every view down to countdown_text is found but send_again_hint is absent, id
        // still holds send_again_hint and the exception names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
