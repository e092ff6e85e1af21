/*
 * Binds the settings screen, holding a notifications SwitchCompat, a delete account text and a
 * version text under a LinearLayout root. The factories inflate the layout and pass its root to a,
 * which looks the three views up by id. Method a builds the instance only if all three exist and
 * otherwise throws NullPointerException naming the first missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_settings.xml.
 */
public final class ba {
    private final LinearLayout rootView;

    /**
     * Switch found by id settings_notifications_switch; the binding leaves its checked state as
     * the layout defines it.
     */
    public final SwitchCompat e;

    /**
     * Found by id settings_delete_account_button, typed as TextView rather than Button.
     */
    public final TextView b;

    public final TextView f;

    private ba(LinearLayout rootView, SwitchCompat e, TextView b, TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.b = b;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ba c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters unless attachToParent is true, in which case it
     * must be non-null.
     */
    public static ba d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static ba a(View rootView) {
        int id;
        missingId: {
            id = R.id.settings_notifications_switch;
            SwitchCompat e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.settings_delete_account_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.settings_version_text;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            return new ba((LinearLayout) rootView, e, b, f);
        }
        // Reached only through a break, so id holds the first of the three ids whose lookup
        // returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
