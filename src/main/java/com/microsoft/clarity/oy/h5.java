/*
 * Binds a supplier contact block showing phone, website and address text, social icons and a
 * branches container. c or d inflate the layout and pass the root to a, which resolves six
 * required children in order and throws naming the first one missing; the private constructor runs
 * only after all six are found.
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
 * View binding of res/layout/layout_supplier_contact.xml.
 */
public final class h5 {
    private final LinearLayout rootView;

    public final TextView b;

    public final TextView h;

    public final ImageView d;

    public final ImageView e;

    public final LinearLayout f;

    public final TextView g;

    private h5(LinearLayout rootView, TextView b, TextView h, ImageView d, ImageView e, LinearLayout f, TextView g) {
        this.rootView = rootView;
        this.b = b;
        this.h = h;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static h5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent shapes the root's layout parameters even when attachToParent is false;
        // when it is true, addView appends the root as the parent's last child.
        View root = inflater.inflate(R.layout.layout_supplier_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static h5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.supplier_contact_phone;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.supplier_contact_website;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.supplier_contact_facebook;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.supplier_contact_instagram;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.supplier_contact_branches;
            LinearLayout f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.supplier_contact_address;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so this layout must keep a LinearLayout at its top
            // level or binding fails with ClassCastException.
            return new h5((LinearLayout) rootView, b, h, d, e, f, g);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException carrying the resource name, for example
        // one ending in id/supplier_contact_facebook if that icon is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
