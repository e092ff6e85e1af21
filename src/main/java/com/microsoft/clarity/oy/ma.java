/*
 * Binds activity_web_view to a holder with its progress bar and web view: c inflates with no
 * parent, d inflates and may attach to a parent, and both end in a, which finds the two children
 * by ID in order and throws a NullPointerException naming the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_web_view.
 */
public final class ma {

    private final LinearLayout rootView;
    public final ProgressBar b;
    public final WebView c_3;

    private ma(LinearLayout rootView, ProgressBar b, WebView c_3) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ma c(LayoutInflater inflater) {
        // With a null parent the layout gets no parent-derived layout params and is never added to
        // any parent.
        return d(inflater, null, false);
    }

    public static ma d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static ma a(View rootView) {
        int id;
        missingId: {
            id = R.id.web_progress;
            ProgressBar b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type fails with
            // ClassCastException.
            return new ma((LinearLayout) rootView, b, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
