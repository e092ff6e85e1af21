/*
 * Inflates the gift send-option layout and binds a content LinearLayout, title and description
 * texts, and a switch into final fields. c and d inflate the layout and hand the root to a, which
 * checks the four lookups in order and alone builds instances. The root must be a RelativeLayout,
 * since a casts it once every view is found.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_gift_send_option.xml.
 */
public final class f3 {
    private final RelativeLayout rootView;

    /**
     * The lookup for send_option_content is typed, so a view of another class under that id makes
     * a throw ClassCastException.
     */
    public final LinearLayout e;

    public final TextView c_3;

    public final TextView b;

    public final SwitchCompat d;

    private f3(RelativeLayout rootView, LinearLayout e, TextView c_3, TextView b, SwitchCompat d) {
        this.rootView = rootView;
        this.e = e;
        this.c_3 = c_3;
        this.b = b;
        this.d = d;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static f3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static f3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation, with parent used only for layout params. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_gift_send_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static f3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.send_option_content;
            LinearLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.send_option_title;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.send_option_description;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.send_option_switch;
            SwitchCompat d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            return new f3((RelativeLayout) rootView, e, c_3, b, d);
        }
        // Example: if the content is found but send_option_title is missing, id stays at the
        // title, description and switch are never checked, and the title is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
