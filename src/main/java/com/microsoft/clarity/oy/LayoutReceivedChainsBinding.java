/*
 * Binds the received-chains layout by finding an ImageView and a TextView under a LinearLayout
 * root. The method a either returns a binding that holds both views plus the root, or throws an
 * exception naming the first missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_received_chains.
 */
public final class LayoutReceivedChainsBinding {

    private final LinearLayout rootView;
    public final ImageView b;
    public final TextView c;

    private LayoutReceivedChainsBinding(LinearLayout rootView, ImageView b, TextView c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If chains_image is missing, chains_button is never searched and the exception names
     * chains_image. The binding is built only when both views are found.
     */
    public static LayoutReceivedChainsBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.chains_image;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.chains_button;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            return new LayoutReceivedChainsBinding((LinearLayout) rootView, b, c);
        }
        // id still holds the id of the lookup that returned null, so the message points at that
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
