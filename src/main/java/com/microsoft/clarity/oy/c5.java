/*
 * Inflates the super-voucher info sheet layout and keeps its close image, pager and dots indicator
 * in final fields. c delegates to d, which inflates the layout and optionally attaches the root.
 * Both end in a, which does every lookup and is the only place instances are built. a can also
 * bind a root that was inflated elsewhere, with the same checks.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/bottom_sheet_super_voucher_info.xml.
 */
public final class c5 {
    /**
     * Cast from the view given to a, so that view must be a LinearLayout or a throws
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView b;

    public final ViewPager2 d;

    public final DotsIndicator e;

    private c5(LinearLayout rootView, ImageView b, ViewPager2 d, DotsIndicator e) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
        this.e = e;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static c5 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static c5 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still sizes the root's layout params for parent.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.bottom_sheet_super_voucher_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static c5 a(View rootView) {
        int id;
        missingId: {
            id = R.id.super_voucher_info_close_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.super_voucher_info_pager;
            ViewPager2 d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.super_voucher_info_indicator;
            DotsIndicator e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            return new c5((LinearLayout) rootView, b, d, e);
        }
        // id still holds the lookup that failed. For example, with only the pager absent it is
        // R.id.super_voucher_info_pager, and the message ends in id/super_voucher_info_pager.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
