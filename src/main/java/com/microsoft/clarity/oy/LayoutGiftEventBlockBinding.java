/*
 * Binds one gift event block from an already inflated root, giving callers its title, image and
 * container, details text and two action texts as fields. a checks six ids in a fixed order and
 * returns a binding only when every lookup succeeds. The first miss ends in a NullPointerException
 * naming that id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_gift_event_block.
 */
public final class LayoutGiftEventBlockBinding {

    private final LinearLayout rootView;
    public final TextView b;
    public final ImageView c_3;
    public final TextView d;
    public final FrameLayout e;
    public final TextView g;
    public final TextView h;

    private LayoutGiftEventBlockBinding(LinearLayout rootView, TextView b, ImageView c_3, TextView d, FrameLayout e, TextView g, TextView h) {
        this.rootView = rootView;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutGiftEventBlockBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.event_title;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.event_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.event_resend_button;
            // The resend control is assigned to a TextView, so its layout element must be a
            // TextView or a subclass, or the assignment fails with ClassCastException.
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.event_image_container;
            // The image and its container are separate lookups, so both ids must be present in the
            // layout.
            FrameLayout e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.event_details;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.event_greeting_button;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            // Arguments go in field order b, c_3, d, e, g, h. A new view needs a field, a lookup
            // above and a matching constructor slot.
            return new LayoutGiftEventBlockBinding((LinearLayout) rootView, b, c_3, d, e, g, h);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
