/*
 * Binds the gallery layout into a ViewPager, a header sub-binding and a DotsIndicator, resolved by
 * id from a FrameLayout root. The first missing view causes a NullPointerException.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_gallery.xml.
 */
public final class j1 {
    private final FrameLayout rootView;

    public final ViewPager c_3;

    /**
     * Built by passing the view found under R.id.gallery_header to ScreenHeaderBinding.bind.
     */
    public final ScreenHeaderBinding d;

    public final DotsIndicator b;

    private j1(FrameLayout rootView, ViewPager c_3, ScreenHeaderBinding d, DotsIndicator b) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.d = d;
        this.b = b;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static j1 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static j1 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * The header is looked up as a plain View and checked for null before it goes to
     * ScreenHeaderBinding.bind, so a missing header is reported under its own id. Any failure
     * inside bind comes from that class instead.
     */
    public static j1 a(View rootView) {
        int id;
        missingId: {
            id = R.id.gallery_pager;
            ViewPager c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.gallery_header;
            View dView = rootView.findViewById(id);
            if (dView == null) {
                break missingId;
            }
            ScreenHeaderBinding d = ScreenHeaderBinding.bind(dView);

            id = R.id.gallery_indicator;
            DotsIndicator b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // The root must be a FrameLayout here; a LinearLayout root would throw
            // ClassCastException.
            return new j1((FrameLayout) rootView, c_3, d, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
