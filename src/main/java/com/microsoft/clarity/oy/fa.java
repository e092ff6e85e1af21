/*
 * Inflates the thanks bottom-sheet layout and binds eight required children into final fields: a
 * close image, a title, an options section, the app's ThanksOptionsView, a send button, a progress
 * bar, and a sent section with its icon text. c and d inflate the layout and pass the root to a,
 * which checks every lookup in a fixed order and alone constructs instances. a also binds a root
 * inflated elsewhere, provided it is a LinearLayout.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.ThanksOptionsView;

/**
 * View binding of res/layout/bottom_sheet_thanks.xml.
 */
public final class fa {
    private final LinearLayout rootView;

    public final ImageView b;

    public final TextView i;

    /**
     * c_3 and g are both LinearLayouts, under thanks_options_section and thanks_sent_section; only
     * the id tells them apart.
     */
    public final LinearLayout c_3;

    /**
     * Typed as the app's ThanksOptionsView, so the view under thanks_options must be that class or
     * the assignment in a throws ClassCastException.
     */
    public final ThanksOptionsView h;

    public final Button f;

    public final ProgressBar e;

    public final LinearLayout g;

    public final TextView d;

    private fa(LinearLayout rootView, ImageView b, TextView i, LinearLayout c_3, ThanksOptionsView h, Button f, ProgressBar e, LinearLayout g, TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.i = i;
        this.c_3 = c_3;
        this.h = h;
        this.f = f;
        this.e = e;
        this.g = g;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static fa c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static fa d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with parent used only for layout params. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_thanks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static fa a(View rootView) {
        int id;
        // Lookups run top to bottom and break at the first null, so thanks_close_button is checked
        // before all others and only one missing id is ever reported.
        missingId: {
            id = R.id.thanks_close_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.thanks_title;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.thanks_options_section;
            LinearLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.thanks_options;
            ThanksOptionsView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.thanks_send_button;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.thanks_progress;
            ProgressBar e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.thanks_sent_section;
            LinearLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.thanks_sent_icon;
            // thanks_sent_icon is looked up as a TextView, so the view under that id must be a
            // TextView or a subclass.
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            return new fa((LinearLayout) rootView, b, i, c_3, h, f, e, g, d);
        }
        // Example: if thanks_send_button is missing while earlier views exist, id holds it and the
        // message names that button; the progress and sent-section lookups never run.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
