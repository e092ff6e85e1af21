/*
 * Binds the voucher filter bottom sheet: a LinearLayout root with a close image, a RecyclerView
 * list and an apply button. Callers get an instance from c, from d with an optional parent, or
 * from a with a ready root; c and d inflate the layout and then call a. Method a checks the three
 * ids in the order close, list, apply. It throws NullPointerException with the resource name of
 * the first one it cannot find, so the fields are never null.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/bottom_sheet_voucher_filter.xml.
 */
public final class b5 {
    private final LinearLayout rootView;

    public final ImageView c;

    /**
     * RecyclerView found by id voucher_filter_list; it gets no adapter or layout manager here.
     */
    public final RecyclerView e;

    public final Button b;

    private b5(LinearLayout rootView, ImageView c, RecyclerView e, Button b) {
        this.rootView = rootView;
        this.c = c;
        this.e = e;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static b5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters even when not attaching; with attachToParent true and
     * a null parent, addView throws.
     */
    public static b5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_voucher_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static b5 a(View rootView) {
        int id;
        // id is reassigned before each lookup so that after a break it identifies the missing view
        // for the message below.
        missingId: {
            id = R.id.voucher_filter_close_button;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }

            id = R.id.voucher_filter_list;
            RecyclerView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.voucher_filter_apply_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new b5((LinearLayout) rootView, c, e, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
