/*
 * Binds bottom_sheet_supplier_info to a holder for supplier details: a close icon, a title,
 * description, address and phone texts, branches, Facebook and Instagram icons, a website text and
 * terms text. d inflates the sheet, optionally adding it to a parent, and a resolves ten IDs in a
 * fixed order, stopping at the first one missing and throwing a NullPointerException with its
 * resource name.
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
 * View binding for R.layout.bottom_sheet_supplier_info.
 */
public final class o8 {

    private final LinearLayout rootView;
    /**
     * Field names don't follow the lookup order: e is close_button, k business_info_title, j
     * description, o address, b branches_button, d phone, i facebook, l instagram, q website, m
     * terms.
     */
    public final ImageView e;
    public final TextView k;
    public final TextView j;
    public final TextView o;
    public final ImageView b;
    public final TextView d;
    public final ImageView i;
    public final ImageView l;
    public final TextView q;
    public final TextView m;

    private o8(LinearLayout rootView, ImageView e, TextView k, TextView j, TextView o, ImageView b, TextView d, ImageView i, ImageView l, TextView q, TextView m) {
        this.rootView = rootView;
        this.e = e;
        this.k = k;
        this.j = j;
        this.o = o;
        this.b = b;
        this.d = d;
        this.i = i;
        this.l = l;
        this.q = q;
        this.m = m;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static o8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the sheet root as the return value; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.bottom_sheet_supplier_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static o8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.business_info_title;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.supplier_description;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.supplier_address;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            // branches_button is an ImageView while website_button is a TextView; a view of
            // another type under either ID throws ClassCastException.
            id = R.id.branches_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.supplier_phone;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.facebook_button;
            ImageView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.instagram_button;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.website_button;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.supplier_terms;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            return new o8((LinearLayout) rootView, e, k, j, o, b, d, i, l, q, m);
        }
        // id holds the ID whose lookup broke out, e.g. supplier_phone if that is the first absent
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
