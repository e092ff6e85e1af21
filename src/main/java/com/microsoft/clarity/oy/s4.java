/*
 * Binds a bottom-sheet layout with a ConstraintLayout root: a close image, a Lottie animation
 * view, a steps block with three step texts and a continue text view. d inflates and optionally
 * attaches, and a resolves all seven views in order and throws with the resource name of the first
 * absent one.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_how_to_scan_gift_card.
 */
public final class s4 {

    /**
     * Unlike the LinearLayout roots of the other bindings here, this root is a ConstraintLayout,
     * and a casts the passed view to that type.
     */
    private final ConstraintLayout rootView;
    public final ImageView e;
    /**
     * The binding only stores this view; nothing here sets or starts its animation.
     */
    public final LottieAnimationView h;
    public final LinearLayout g;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView f;

    private s4(ConstraintLayout rootView, ImageView e, LottieAnimationView h, LinearLayout g, TextView k, TextView l, TextView m, TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.h = h;
        this.g = g;
        this.k = k;
        this.l = l;
        this.m = m;
        this.f = f;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static s4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_how_to_scan_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static s4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.scan_animation;
            LottieAnimationView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.steps_block;
            LinearLayout g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            // The three step texts are found from rootView, not from the steps block g, so they
            // resolve wherever they sit in the tree.
            id = R.id.step1_text;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.step2_text;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.step3_text;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // Example: a root of any type other than ConstraintLayout passes all seven lookups and
            // then fails this cast with ClassCastException.
            return new s4((ConstraintLayout) rootView, e, h, g, k, l, m, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
