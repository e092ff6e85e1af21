/*
 * Binds the write-message screen: a title and event icon, a ViewPager2 with a dots indicator, a
 * character-count text, and clear, preview and continue controls. c or d inflate the layout and
 * pass the root to a, which resolves eight required children in order and throws naming the first
 * one missing, so a returned instance holds non-null references to all of them.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/fragment_write_message.xml.
 */
public final class h6 {
    private final LinearLayout rootView;

    public final TextView j;

    public final ImageView e;

    public final ViewPager2 g;

    /**
     * Resolved from write_message_indicator; nothing in this class links it to the pager in g.
     */
    public final DotsIndicator h;

    public final TextView b;

    public final ImageView c;

    public final Button f;

    public final Button d;

    private h6(LinearLayout rootView, TextView j, ImageView e, ViewPager2 g, DotsIndicator h, TextView b, ImageView c, Button f, Button d) {
        this.rootView = rootView;
        this.j = j;
        this.e = e;
        this.g = g;
        this.h = h;
        this.b = b;
        this.c = c;
        this.f = f;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static h6 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h6 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; the explicit addView then attaches only when asked,
        // and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_write_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static h6 a(View rootView) {
        int id;
        // Since id is overwritten before each lookup, a break reports the view that failed; with
        // write_message_pager missing, the title and icon pass and the message names
        // write_message_pager.
        missingId: {
            id = R.id.write_message_title;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.write_message_event_icon;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.write_message_pager;
            ViewPager2 g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.write_message_indicator;
            DotsIndicator h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.write_message_char_count;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.write_message_clear_button;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.write_message_preview_button;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.write_message_continue_button;
            Button d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The root must be a LinearLayout; this cast runs only after all eight lookups pass.
            return new h6((LinearLayout) rootView, j, e, g, h, b, c, f, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
