/*
 * Holds direct references to every required child of the upload-media screen, from the title and
 * recommended section through the media preview, voice player and continue controls. c and d
 * inflate the layout and forward its root to a, which resolves thirty-one IDs in a fixed sequence
 * and either builds the instance or throws naming the first ID it could not find. Fields are final
 * and set once by the private constructor, which only a calls, so a caller never sees a partially
 * filled binding.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/fragment_upload_media.xml.
 */
public final class g6 {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; it is typed as
     * FrameLayout because a casts the passed view to that class.
     */
    private final FrameLayout rootView;

    public final TextView F;

    public final TextView E;

    public final TextView t;

    public final LinearLayout r;

    public final Button o;

    /**
     * Declared as a plain View, so whatever widget carries upload_media_recommended_divider is
     * accepted without a type cast failure.
     */
    public final View G;

    public final LinearLayout D;

    public final TextView C;

    public final LinearLayout B;

    public final ImageView A;

    public final TextView h;

    public final ImageView l;

    public final LinearLayout q;

    public final ImageView e;

    public final LinearLayout c_3;

    public final TextView d;

    public final FrameLayout v;

    public final ImageView w;

    public final ImageView x;

    public final ImageView n;

    public final ImageView k;

    public final LinearLayout p;

    public final ImageView g;

    public final LinearLayout b;

    /**
     * Resolved from upload_media_voice_player; the lookup casts to PlayerControlView, so a
     * different widget class at that ID throws ClassCastException in a rather than the
     * missing-view exception.
     */
    public final PlayerControlView s;

    public final ProgressBar y;

    public final ImageView m;

    public final ImageView j;

    public final Button i;

    public final ImageView u;

    public final ProgressBar z;

    /**
     * Several neighbouring parameters share a type, for example the runs of ImageView and
     * LinearLayout, so a reordered argument list still compiles; a passes them in exactly this
     * order and each must land in the field of the same name.
     */
    private g6(FrameLayout rootView, TextView F, TextView E, TextView t, LinearLayout r, Button o, View G, LinearLayout D, TextView C, LinearLayout B, ImageView A, TextView h, ImageView l, LinearLayout q, ImageView e, LinearLayout c_3, TextView d, FrameLayout v, ImageView w, ImageView x, ImageView n, ImageView k, LinearLayout p, ImageView g, LinearLayout b, PlayerControlView s, ProgressBar y, ImageView m, ImageView j, Button i, ImageView u, ProgressBar z) {
        this.rootView = rootView;
        this.F = F;
        this.E = E;
        this.t = t;
        this.r = r;
        this.o = o;
        this.G = G;
        this.D = D;
        this.C = C;
        this.B = B;
        this.A = A;
        this.h = h;
        this.l = l;
        this.q = q;
        this.e = e;
        this.c_3 = c_3;
        this.d = d;
        this.v = v;
        this.w = w;
        this.x = x;
        this.n = n;
        this.k = k;
        this.p = p;
        this.g = g;
        this.b = b;
        this.s = s;
        this.y = y;
        this.m = m;
        this.j = j;
        this.i = i;
        this.u = u;
        this.z = z;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters derived from a container
     * and stays detached.
     */
    public static g6 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static g6 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; the parent, when given, only supplies layout parameters, and
        // the addView below attaches the root only if attachToParent is true, which requires a
        // non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_upload_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Looks up the thirty-one children in a fixed order and stops at the first one that is absent;
     * because findViewById searches the root and its descendants, a view may sit at any depth of
     * the tree.
     */
    public static g6 a(View rootView) {
        int id;
        // Each break leaves this block with id still holding the lookup that failed. For example,
        // if upload_media_title and upload_media_loader were both absent, the first check breaks
        // and only upload_media_title is reported.
        missingId: {
            id = R.id.upload_media_title;
            TextView F = rootView.findViewById(id);
            if (F == null) {
                break missingId;
            }

            id = R.id.upload_media_receiver_name;
            TextView E = rootView.findViewById(id);
            if (E == null) {
                break missingId;
            }

            id = R.id.upload_media_guide_link;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }

            id = R.id.upload_media_recommended_section;
            LinearLayout r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }

            id = R.id.upload_media_recommended_button;
            Button o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }

            id = R.id.upload_media_recommended_divider;
            // Nothing narrower than View is required, so only absence can make this lookup fail.
            View G = rootView.findViewById(id);
            if (G == null) {
                break missingId;
            }

            id = R.id.upload_media_selected_section;
            LinearLayout D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }

            id = R.id.upload_media_selected_title;
            TextView C = rootView.findViewById(id);
            if (C == null) {
                break missingId;
            }

            id = R.id.upload_media_selected_row;
            LinearLayout B = rootView.findViewById(id);
            if (B == null) {
                break missingId;
            }

            id = R.id.upload_media_selected_image;
            ImageView A = rootView.findViewById(id);
            if (A == null) {
                break missingId;
            }

            id = R.id.upload_media_selected_name;
            TextView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.upload_media_clear_selected;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.upload_media_add_media;
            LinearLayout q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }

            id = R.id.upload_media_add_media_arrow;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.upload_media_preview_section;
            LinearLayout c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.upload_media_attached_text;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.upload_media_preview;
            FrameLayout v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }

            id = R.id.upload_media_thumbnail;
            ImageView w = rootView.findViewById(id);
            if (w == null) {
                break missingId;
            }

            id = R.id.upload_media_video_badge;
            ImageView x = rootView.findViewById(id);
            if (x == null) {
                break missingId;
            }

            id = R.id.upload_media_edit_media;
            ImageView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.upload_media_delete_media;
            ImageView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.upload_media_add_voice;
            LinearLayout p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }

            id = R.id.upload_media_add_voice_arrow;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.upload_media_voice_section;
            LinearLayout b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.upload_media_voice_player;
            PlayerControlView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }

            id = R.id.upload_media_voice_loader;
            ProgressBar y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }

            id = R.id.upload_media_edit_voice;
            ImageView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.upload_media_delete_voice;
            ImageView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.upload_media_continue_button;
            Button i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.upload_media_continue_arrow;
            ImageView u = rootView.findViewById(id);
            if (u == null) {
                break missingId;
            }

            id = R.id.upload_media_loader;
            ProgressBar z = rootView.findViewById(id);
            if (z == null) {
                break missingId;
            }
            // Reached only after all thirty-one lookups succeeded, so no field of the new instance
            // is null; the cast to FrameLayout throws ClassCastException if the layout root is
            // some other class.
            return new g6((FrameLayout) rootView, F, E, t, r, o, G, D, C, B, A, h, l, q, e, c_3, d, v, w, x, n, k, p, g, b, s, y, m, j, i, u, z);
        }
        // getResourceName turns the numeric ID into its package-qualified name, giving a readable
        // message such as one ending in id/upload_media_title.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
