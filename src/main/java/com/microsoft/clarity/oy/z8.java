/*
 * Binds the voice recorder bottom sheet. d inflates the layout, and a finds under the root the
 * dismiss and record ImageViews, the recording time and maximum time TextViews, the progress bar
 * and the Lottie animation. Views are checked in that order, and the first one absent ends the
 * lookup with a NullPointerException that names it; otherwise all six are stored with the
 * LinearLayout root.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_voice_recorder.
 */
public final class z8 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final TextView h;
    public final TextView g;
    public final ProgressBar b;
    public final LottieAnimationView e;
    public final ImageView f;

    private z8(LinearLayout rootView, ImageView c_3, TextView h, TextView g, ProgressBar b, LottieAnimationView e, ImageView f) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.h = h;
        this.g = g;
        this.b = b;
        this.e = e;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true. Either way the view is inflated without
     * attaching and is added by addView afterwards.
     */
    public static z8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_voice_recorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static z8 a(View rootView) {
        // id always holds the last resource looked up. If recording_progress is absent after three
        // views were found, the message names recording_progress.
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.recording_time;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.max_time;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.recording_progress;
            ProgressBar b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.recording_animation;
            LottieAnimationView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.record_button;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // Throws a ClassCastException rather than the missing-view error if the root is not a
            // LinearLayout.
            return new z8((LinearLayout) rootView, c_3, h, g, b, e, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
