/*
 * Binds the voucher verification code screen under a LinearLayout root. It holds a nested header
 * binding, the sent and destination texts, the code input and its error text, a countdown section,
 * a resend section with resend, SMS and call buttons and their dividers, and a support section.
 * Method a finds sixteen views by id in a fixed order and wraps the header view in a
 * ScreenHeaderBinding before going on. It builds the instance only when all sixteen are present
 * and otherwise throws NullPointerException naming the first missing id. Methods c and d inflate
 * the layout and then call a, so each path ends in the same checks.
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
 * View binding of res/layout/activity_voucher_verification_otp.xml.
 */
public final class c0 {
    private final LinearLayout rootView;

    /**
     * Nested binding built by ScreenHeaderBinding.bind from the view with id otp_header.
     */
    public final ScreenHeaderBinding t;

    public final TextView s;

    public final TextView h;

    public final TextView i;

    public final EditText g;

    public final TextView e;

    /**
     * Countdown container found by id otp_countdown_section; c holds the countdown text.
     */
    public final LinearLayout r;

    public final TextView c;

    /**
     * Resend container found by id otp_resend_section, held alongside the buttons n, o and p and
     * the dividers f and j.
     */
    public final LinearLayout q;

    public final Button n;

    public final View f;

    public final Button o;

    public final View j;

    public final Button p;

    /**
     * Support container found by id otp_support_section, with the support text in l.
     */
    public final LinearLayout k;

    public final TextView l;

    private c0(LinearLayout rootView, ScreenHeaderBinding t, TextView s, TextView h, TextView i, EditText g, TextView e, LinearLayout r, TextView c, LinearLayout q, Button n, View f, Button o, View j, Button p, LinearLayout k, TextView l) {
        this.rootView = rootView;
        this.t = t;
        this.s = s;
        this.h = h;
        this.i = i;
        this.g = g;
        this.e = e;
        this.r = r;
        this.c = c;
        this.q = q;
        this.n = n;
        this.f = f;
        this.o = o;
        this.j = j;
        this.p = p;
        this.k = k;
        this.l = l;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static c0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null; otherwise it only supplies layout
     * parameters.
     */
    public static c0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_voucher_verification_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static c0 a(View rootView) {
        int id;
        missingId: {
            // The header is looked up as a plain View first, so a missing header is reported
            // through the same break path before bind is ever called.
            id = R.id.otp_header;
            View tView = rootView.findViewById(id);
            if (tView == null) {
                break missingId;
            }
            // Bound before the remaining lookups; if bind throws, none of the later views are
            // checked.
            ScreenHeaderBinding t = ScreenHeaderBinding.bind(tView);

            id = R.id.otp_sent_text;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }

            id = R.id.otp_destination_label;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.otp_destination_text;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.otp_input;
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.otp_error_text;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.otp_countdown_section;
            LinearLayout r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }

            id = R.id.otp_countdown_text;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.otp_resend_section;
            LinearLayout q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }

            id = R.id.otp_resend_button;
            Button n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.otp_resend_divider;
            View f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.otp_send_sms_button;
            Button o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }

            id = R.id.otp_call_divider;
            View j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.otp_send_call_button;
            Button p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }

            id = R.id.otp_support_section;
            LinearLayout k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.otp_support_text;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            // Seventeen arguments in constructor order. Several share a type, such as the three
            // Buttons n, o and p, so a swapped argument would compile but bind the wrong view.
            return new c0((LinearLayout) rootView, t, s, h, i, g, e, r, c, q, n, f, o, j, p, k, l);
        }
        // For example, a layout lacking otp_send_call_button passes the first thirteen lookups,
        // fails on the fourteenth and reports that name here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
