/*
 * Binds the bind-gifts activity layout: a scroll container, a title, and mail, phone and voucher
 * sections with EditText inputs and submit controls, where the mail and phone sections also have a
 * list container and a GiftBindAddView row. The factories inflate the layout and pass the root to
 * a, which looks up all seventeen children in order and returns a complete instance, or throws
 * naming the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.GiftBindAddView;

/**
 * View binding for R.layout.activity_bind_gifts.
 */
public final class q0 {

    private final LinearLayout rootView;
    public final ScrollView o;
    public final TextView s;
    /**
     * findViewById's generic result is cast to GiftBindAddView on assignment, so a view of another
     * class under add_mail_row fails with ClassCastException rather than the missing-view error.
     */
    public final GiftBindAddView c_3;
    public final LinearLayout i;
    public final EditText m;
    public final TextView b;
    public final LinearLayout j;
    public final GiftBindAddView e;
    public final LinearLayout p;
    public final TextView g;
    public final EditText n;
    public final EditText h;
    public final TextView d;
    public final LinearLayout q;
    public final TextView l;
    public final EditText t;
    public final TextView f;

    /**
     * Argument order follows the lookup order in a, not the field letters; with six TextViews,
     * four EditTexts and four LinearLayouts, swapping two neighbours compiles and silently binds
     * the wrong view.
     */
    private q0(LinearLayout rootView, ScrollView o, TextView s, GiftBindAddView c_3, LinearLayout i, EditText m, TextView b, LinearLayout j, GiftBindAddView e, LinearLayout p, TextView g, EditText n, EditText h, TextView d, LinearLayout q, TextView l, EditText t, TextView f) {
        this.rootView = rootView;
        this.o = o;
        this.s = s;
        this.c_3 = c_3;
        this.i = i;
        this.m = m;
        this.b = b;
        this.j = j;
        this.e = e;
        this.p = p;
        this.g = g;
        this.n = n;
        this.h = h;
        this.d = d;
        this.q = q;
        this.l = l;
        this.t = t;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent; the result is unattached and has no layout params
     * from a container.
     */
    public static q0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Inflates unattached and attaches by hand, so the binding's root is always the inflated
     * LinearLayout and never the parent.
     */
    public static q0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_gifts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * The labelled block gives every lookup one shared exit: a null sets no flag, it just breaks
     * out with id still holding the failing ID.
     */
    public static q0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.bind_content;
            ScrollView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            // The search stays inside rootView's subtree, so another layout using the bind_title
            // ID name does not interfere here.
            id = R.id.bind_title;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }
            id = R.id.add_mail_row;
            GiftBindAddView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.mail_section;
            LinearLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.mail_input;
            EditText m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.submit_mail_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.mail_list;
            LinearLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.add_phone_row;
            GiftBindAddView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.phone_section;
            LinearLayout p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.phone_title;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.phone_input;
            EditText n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            // date_input sits among the phone lookups, between phone_input and
            // submit_phone_button, so a missing date field is reported as date_input even if later
            // views are also absent.
            id = R.id.date_input;
            EditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.submit_phone_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.phone_list;
            LinearLayout q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.voucher_title;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.voucher_input;
            EditText t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }
            id = R.id.submit_voucher_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // All seventeen lookups succeeded; a ClassCastException here means the inflated root
            // is not a LinearLayout.
            return new q0((LinearLayout) rootView, o, s, c_3, i, m, b, j, e, p, g, n, h, d, q, l, t, f);
        }
        // getResourceName can itself throw Resources.NotFoundException for an unknown ID, which
        // would replace the intended NullPointerException.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
