/*
 * Inflates the business screen layout and binds twelve required children into final fields: the
 * list, images, texts, the section flipper, three image buttons and the loader. Two of them, the
 * chains and brands sections, are found as plain views and then wrapped by
 * BusinessChainsImageBinding.bind and BusinessBrandsBinding.bind. c and d both funnel into a,
 * which checks each lookup in a fixed order and alone creates instances.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_business.xml.
 */
public final class d {
    /**
     * Cast in a from the bound view, so only a FrameLayout root can be bound here.
     */
    private final FrameLayout rootView;

    public final RecyclerView n;

    public final ImageView c_3;

    public final ImageView d;

    public final TextView e;

    public final TextView j;

    public final ViewFlipper m;

    /**
     * h and i are built by the nested bind calls from the views under business_chains_section and
     * business_brands_section, after those views were found non-null.
     */
    public final BusinessChainsImageBinding h;

    public final BusinessBrandsBinding i;

    public final ImageView b;

    public final ImageView g;

    public final ImageView l;

    public final ProgressBar k;

    /**
     * Private, so every instance comes from a after all twelve lookups succeed. No field of a
     * returned d is null.
     */
    private d(FrameLayout rootView, RecyclerView n, ImageView c_3, ImageView d, TextView e, TextView j, ViewFlipper m, BusinessChainsImageBinding h, BusinessBrandsBinding i, ImageView b, ImageView g, ImageView l, ProgressBar k) {
        this.rootView = rootView;
        this.n = n;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.j = j;
        this.m = m;
        this.h = h;
        this.i = i;
        this.b = b;
        this.g = g;
        this.l = l;
        this.k = k;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static d c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static d d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params fit it. Attaching happens below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static d a(View rootView) {
        int id;
        // Lookups run top to bottom and the first null breaks out. When several views are missing,
        // only the first one in this order is reported; business_list is checked before the rest.
        missingId: {
            id = R.id.business_list;
            RecyclerView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.business_cover_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.business_logo;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.business_name;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.business_online_redeem_badge;
            TextView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.business_sections;
            ViewFlipper m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.business_chains_section;
            // Found as a plain View and null-checked before bind, so a missing section is reported
            // under business_chains_section rather than being passed to bind as null.
            View hView = rootView.findViewById(id);
            if (hView == null) {
                break missingId;
            }
            BusinessChainsImageBinding h = BusinessChainsImageBinding.bind(hView);

            id = R.id.business_brands_section;
            View iView = rootView.findViewById(id);
            if (iView == null) {
                break missingId;
            }
            BusinessBrandsBinding i = BusinessBrandsBinding.bind(iView);

            id = R.id.business_back_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.business_info_button;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.business_share_button;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.business_loader;
            ProgressBar k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            return new d((FrameLayout) rootView, n, c_3, d, e, j, m, h, i, b, g, l, k);
        }
        // Example: if business_info_button is absent but every earlier view exists, id is
        // R.id.business_info_button here and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
