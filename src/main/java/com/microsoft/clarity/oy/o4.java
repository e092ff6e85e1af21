/*
 * Binds bottom_sheet_terms to a holder with a dismiss icon, a title, a WebView for the terms and
 * an action button: d inflates the sheet, optionally attaching it to a parent, and a finds the
 * four children by ID, throwing a NullPointerException with the first missing one's resource name.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_terms.
 */
public final class o4 {

    private final LinearLayout rootView;
    public final ImageView b;
    public final TextView e;
    public final WebView d;
    public final TextView c_3;

    private o4(LinearLayout rootView, ImageView b, TextView e, WebView d, TextView c_3) {
        this.rootView = rootView;
        this.b = b;
        this.e = e;
        this.d = d;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the sheet root for a; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.terms_title;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            // terms_web_view must be a WebView; another type under the ID throws
            // ClassCastException.
            id = R.id.terms_web_view;
            WebView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.terms_button;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The cast requires a LinearLayout at the root of the sheet.
            return new o4((LinearLayout) rootView, b, e, d, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
