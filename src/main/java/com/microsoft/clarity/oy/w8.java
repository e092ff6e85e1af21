/*
 * Inflates the voice-player bottom sheet layout and keeps its root plus four children, one of them
 * a player control view from the ExoPlayer library. d inflates and may attach, and a then looks up
 * each id in order and throws on the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_voice_player.
 */
public final class w8 {

    private final LinearLayout rootView;
    public final ImageView c_3;
    public final PlayerControlView e;
    public final TextView d;
    public final TextView f;

    private w8(LinearLayout rootView, ImageView c_3, PlayerControlView e, TextView d, TextView f) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.e = e;
        this.d = d;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less shorthand here, so callers pass parent themselves; it must be
     * non-null when attachToParent is true.
     */
    public static w8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_voice_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static w8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.dismiss_button;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.voice_player;
            // Typed PlayerControlView, so the voice_player view must be of that class or the
            // lookup throws ClassCastException.
            PlayerControlView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.send_button;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            return new w8((LinearLayout) rootView, c_3, e, d, f);
        }
        // Reached only through a break, with id still naming the lookup that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
