/*
 * Binds one gift payment option row under a RelativeLayout root: a checkbox, an icon, a title and
 * subtitle, an action container with its text, and an arrow image. Methods c and d inflate the
 * layout and call a, which looks up the seven children by id in that order. Method a builds the
 * instance only when all are found and otherwise throws NullPointerException with the resource
 * name of the first missing id. No field is ever null after construction.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_gift_payment_option.xml.
 */
public final class c3 {
    private final RelativeLayout rootView;

    /**
     * CheckBox found by id payment_option_checkbox; the binding does not change its checked state.
     */
    public final CheckBox f;

    public final ImageView d;

    public final TextView e;

    public final TextView c_3;

    /**
     * Action container found by id payment_option_action; j holds the view found by id
     * payment_option_action_text and b the one found by id payment_option_arrow.
     */
    public final LinearLayout i;

    public final TextView j;

    public final ImageView b;

    private c3(RelativeLayout rootView, CheckBox f, ImageView d, TextView e, TextView c_3, LinearLayout i, TextView j, ImageView b) {
        this.rootView = rootView;
        this.f = f;
        this.d = d;
        this.e = e;
        this.c_3 = c_3;
        this.i = i;
        this.j = j;
        this.b = b;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static c3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * The parent lends layout parameters to the root; with attachToParent true it must be
     * non-null, as addView is called on it.
     */
    public static c3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_payment_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static c3 a(View rootView) {
        int id;
        // Setting id before every lookup lets the error path name the missing view; for example, a
        // row without payment_option_subtitle fails on the fourth lookup and reports that name.
        missingId: {
            id = R.id.payment_option_checkbox;
            CheckBox f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.payment_option_icon;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.payment_option_title;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.payment_option_subtitle;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.payment_option_action;
            LinearLayout i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.payment_option_action_text;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.payment_option_arrow;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Casting to RelativeLayout throws ClassCastException if the root has another type.
            return new c3((RelativeLayout) rootView, f, d, e, c_3, i, j, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
