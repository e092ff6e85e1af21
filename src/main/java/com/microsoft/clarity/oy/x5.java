/*
 * Inflates the choose-event fragment layout and keeps its root with a title, an event list and a
 * continue button. d inflates and may attach, and a looks up the three ids in order and throws
 * naming the first one not found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.fragment_choose_event.
 */
public final class x5 {

    private final LinearLayout rootView;
    public final TextView f;
    public final RecyclerView c_3;
    public final TextView b;

    private x5(LinearLayout rootView, TextView f, RecyclerView c_3, TextView b) {
        this.rootView = rootView;
        this.f = f;
        this.c_3 = c_3;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches directly. When attachToParent is true, parent must be non-null for
     * the addView call.
     */
    public static x5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static x5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.choose_event_title;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.events_list;
            // The lookup is typed as the AndroidX RecyclerView, so a view of a different class
            // here throws ClassCastException.
            RecyclerView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            return new x5((LinearLayout) rootView, f, c_3, b);
        }
        // id holds whichever of the three lookups failed; for example, it holds events_list if the
        // title was found but the list was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
