/*
 * Gives typed access to the onboarding screen's views, an exit button, a ViewPager2, its dots
 * indicator and a skip label, under a LinearLayout root. The inflate overloads create the layout
 * and then always pass through bind, which checks every id in order and throws for the first one
 * not found.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.on_boarding.
 */
public final class OnBoardingBinding {

    private final LinearLayout rootView;
    public final ImageView exitButton;
    public final ViewPager2 pager;
    public final DotsIndicator indicator;
    public final TextView skipButton;

    private OnBoardingBinding(LinearLayout rootView, ImageView exitButton, ViewPager2 pager, DotsIndicator indicator, TextView skipButton) {
        this.rootView = rootView;
        this.exitButton = exitButton;
        this.pager = pager;
        this.indicator = indicator;
        this.skipButton = skipButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static OnBoardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false and added by hand afterwards. Passing
     * parent still lets the inflater build layout params for the root. A null parent together with
     * attachToParent true throws at addView.
     */
    public static OnBoardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.on_boarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each failed lookup leaves id holding the missing view's id for the message below. For
     * example, a layout without R.id.indicator gets as far as the pager check and then reports
     * indicator.
     */
    public static OnBoardingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.exit_button;
            ImageView exitButton = rootView.findViewById(id);
            if (exitButton == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.indicator;
            DotsIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.skip_button;
            TextView skipButton = rootView.findViewById(id);
            if (skipButton == null) {
                break missingId;
            }
            // The cast requires the layout's top view to be a LinearLayout.
            return new OnBoardingBinding((LinearLayout) rootView, exitButton, pager, indicator, skipButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
