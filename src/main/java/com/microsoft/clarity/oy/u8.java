/*
 * Inflates the media-upload bottom sheet and binds its close image, title, preview image,
 * ExoPlayer StyledPlayerView, replace button and confirm button under a LinearLayout root. d
 * inflates and may attach, then a looks up the six children in order. Both the image view and the
 * player view are required, so the layout must contain each of them.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_media_upload.
 */
public final class u8 {

    private final LinearLayout rootView;
    public final ImageView c;
    public final TextView i;
    public final ImageView h;
    /**
     * Holds the player view only; no player is created or bound here, so the caller owns playback
     * state and its release.
     */
    public final StyledPlayerView j;
    public final TextView g;
    public final TextView d;

    private u8(LinearLayout rootView, ImageView c, TextView i, ImageView h, StyledPlayerView j, TextView g, TextView d) {
        this.rootView = rootView;
        this.c = c;
        this.i = i;
        this.h = h;
        this.j = j;
        this.g = g;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static u8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_media_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static u8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.media_title;
            TextView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.media_image;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.media_player;
            // The StyledPlayerView cast happens at this assignment, so a layout with another view
            // type at media_player fails with ClassCastException instead of the missing-ID
            // exception.
            StyledPlayerView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.replace_button;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.confirm_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // The arguments follow the lookup order c, i, h, j, g, d, which is also the
            // constructor's parameter order.
            return new u8((LinearLayout) rootView, c, i, h, j, g, d);
        }
        // Example: with media_image removed, close_button and media_title are found, the third
        // lookup returns null, and the thrown message names media_image.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
