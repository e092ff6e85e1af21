/*
 * Inflates the progress-bar view layout and binds its root together with its single text view,
 * progress_text.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_progress_bar.
 */
public final class x9 {

    private final LinearLayout rootView;
    public final TextView c_3;

    private x9(LinearLayout rootView, TextView c_3) {
        this.rootView = rootView;
        this.c_3 = c_3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true.
     */
    public static x9 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * A single lookup. If progress_text is absent, id still holds it at the break and the
     * exception names it; otherwise the root is cast to LinearLayout.
     */
    public static x9 a(View rootView) {
        int id;
        missingId: {
            id = R.id.progress_text;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            return new x9((LinearLayout) rootView, c_3);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
