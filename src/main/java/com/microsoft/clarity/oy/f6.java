/*
 * Inflates the time-slot selection layout and binds a price text, two lists, an other-dates
 * button, a loader and a confirm button into final fields. c and d end in a, which looks the six
 * views up in a fixed order and alone creates instances. The two RecyclerViews are told apart only
 * by id: g is time_slots_list and d is time_slots_other_dates_list.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/fragment_select_time_slots.xml.
 */
public final class f6 {
    private final LinearLayout rootView;

    public final TextView c;

    public final RecyclerView g;

    /**
     * f and b are both Buttons, under time_slots_other_dates_button and time_slots_confirm_button
     * respectively.
     */
    public final Button f;

    public final RecyclerView d;

    public final ProgressBar e;

    public final Button b;

    private f6(LinearLayout rootView, TextView c, RecyclerView g, Button f, RecyclerView d, ProgressBar e, Button b) {
        this.rootView = rootView;
        this.c = c;
        this.g = g;
        this.f = f;
        this.d = d;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static f6 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static f6 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent giving layout params only. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_select_time_slots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static f6 a(View rootView) {
        int id;
        // Lookups stop at the first null, so with several views missing only the earliest in this
        // order, starting at time_slots_price, is reported.
        missingId: {
            id = R.id.time_slots_price;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.time_slots_list;
            RecyclerView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.time_slots_other_dates_button;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.time_slots_other_dates_list;
            RecyclerView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.time_slots_loader;
            ProgressBar e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.time_slots_confirm_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new f6((LinearLayout) rootView, c, g, f, d, e, b);
        }
        // Example: if only time_slots_loader is missing, id holds it, the confirm button lookup is
        // skipped, and the message names the loader.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
