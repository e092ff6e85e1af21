/*
 * Binds the four text views of a header layout to final fields, either by inflating the layout
 * through d or by wrapping an existing root through a. Both paths end in a, which looks up each
 * view by ID in a fixed order and throws on the first one that is absent, so a returned instance
 * never holds a null view.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_gift_send_again_header.
 */
public final class r3 {

    private final LinearLayout rootView;
    public final TextView c_3;
    public final TextView d;
    public final TextView f;
    public final TextView g;

    private r3(LinearLayout rootView, TextView c_3, TextView d, TextView f, TextView g) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.d = d;
        this.f = f;
        this.g = g;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false and adds the root to parent afterwards, so
     * parent must be non-null whenever attachToParent is true, and the binding always wraps the
     * inflated root, not parent.
     */
    public static r3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_send_again_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static r3 a(View rootView) {
        int id;
        // Each step stores the ID before its lookup, so a break leaves id naming the first view
        // not found; with header_title present but header_subtitle absent, the message names
        // header_subtitle.
        missingId: {
            id = R.id.header_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.header_subtitle;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.header_receiver;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.header_date;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            return new r3((LinearLayout) rootView, c_3, d, f, g);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
