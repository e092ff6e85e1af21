/*
 * Binds the analytic events screen: its ScrollView root and one required TextView, looked up by id
 * analytic_events_text. Inflating through c or d ends in a, which throws NullPointerException
 * naming the id if the text view is absent, so a built instance always holds both views.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_analytic_events.xml.
 */
public final class b {
    private final ScrollView rootView;

    public final TextView b;

    private b(ScrollView rootView, TextView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated without container layout parameters
     * and left detached.
     */
    public static b c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static b d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_analytic_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static b a(View rootView) {
        int id;
        missingId: {
            id = R.id.analytic_events_text;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new b((ScrollView) rootView, b);
        }
        // Only reached through the break, where id still holds analytic_events_text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
