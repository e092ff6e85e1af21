/*
 * Wraps the inflated main-activity layout and holds direct references to its bottom navigation
 * view and its Lottie animation view, so callers don't repeat findViewById lookups. Both inflating
 * factories end in a, which looks up each required child and either returns a filled instance or
 * throws naming the first absent ID.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_main.
 */
public final class p {

    /**
     * Root handed to a and cast to RelativeLayout there; getRoot returns it unchanged.
     */
    private final RelativeLayout rootView;
    public final BottomNavigationView b;
    public final LottieAnimationView f;

    private p(RelativeLayout rootView, BottomNavigationView b, LottieAnimationView f) {
        this.rootView = rootView;
        this.b = b;
        this.f = f;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * unattached.
     */
    public static p c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static p d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so parent only supplies layout params and addView
        // below does any attaching; with attachToParent true and a null parent, that addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static p a(View rootView) {
        int id;
        // id keeps the last ID tried, so a break leaves it on the first missing view and the
        // message below names exactly that one; the lookup order decides which is reported when
        // several are absent.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.wallet_tab_animation;
            LottieAnimationView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a RelativeLayout, for example
            // when a is called directly with some other view.
            return new p((RelativeLayout) rootView, b, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
