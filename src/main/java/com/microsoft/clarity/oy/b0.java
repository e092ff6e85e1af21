/*
 * Binds the video preview screen, exposing its FrameLayout root and the ExoPlayer PlayerView found
 * by id video_preview_player. Either factory inflates the layout and hands the root to a. Method a
 * builds the instance only if the player view exists and otherwise throws with the resource name
 * of the missing id.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_video_preview.xml.
 */
public final class b0 {
    private final FrameLayout rootView;

    /**
     * Never null once constructed, because a throws before calling the constructor if the lookup
     * fails.
     */
    public final PlayerView b;

    private b0(FrameLayout rootView, PlayerView b) {
        this.rootView = rootView;
        this.b = b;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static b0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * The inflate call never attaches on its own; the explicit addView below attaches when asked,
     * which needs a non-null parent.
     */
    public static b0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static b0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.video_preview_player;
            PlayerView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Throws ClassCastException when the bound root is not a FrameLayout.
            return new b0((FrameLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
