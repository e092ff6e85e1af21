/*
 * Binds the group info activity layout, a LinearLayout root holding a swipe-refresh container, a
 * scroll view and twenty-four more views. Those are nine TextViews, six Buttons, three plain
 * Views, two ImageViews, two LinearLayout sections, a ProgressBar and a RecyclerView. c and d
 * inflate the layout, d optionally attaching it to a parent, and both end in a. The method a looks
 * up all twenty-six children in a fixed order and passes them to the private constructor. A single
 * missing child aborts the bind with an exception naming it.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/activity_group_info.xml.
 */
public final class a2 {
    /**
     * Root handed to a, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Each field holds the view that a found under the id assigned just before its same-named
     * local. For example, A is the view under swipe_refresh and y the view under
     * group_payment_status.
     */
    public final SwipeRefreshLayout A;

    public final ScrollView z;

    public final ImageView o;

    public final TextView q;

    public final TextView n;

    public final TextView k;

    public final TextView e;

    public final ImageView c_3;

    public final TextView v;

    public final TextView C;

    public final TextView s;

    /**
     * Bound from group_collect_progress; must be a ProgressBar or a subclass.
     */
    public final ProgressBar D;

    /**
     * Plain View under group_progress_section, so its class in the layout can change freely.
     */
    public final View B;

    public final TextView t;

    public final RecyclerView u;

    /**
     * Typed as LinearLayout, so the view under group_manager_section must be a LinearLayout; any
     * other class throws ClassCastException in a.
     */
    public final LinearLayout d;

    public final Button b;

    public final Button x;

    public final Button g;

    public final LinearLayout j;

    public final Button w;

    public final Button l;

    public final Button i;

    /**
     * f and p are plain Views bound from group_actions_divider and group_edit_divider.
     */
    public final View f;

    public final View p;

    public final TextView y;

    /**
     * Parameters are positional and many share a type, such as nine TextViews and six Buttons.
     * Swapping two arguments of the same type in the call from a would still compile and bind the
     * wrong views to the fields.
     */
    private a2(LinearLayout rootView, SwipeRefreshLayout A, ScrollView z, ImageView o, TextView q, TextView n, TextView k, TextView e, ImageView c_3, TextView v, TextView C, TextView s, ProgressBar D, View B, TextView t, RecyclerView u, LinearLayout d, Button b, Button x, Button g, LinearLayout j, Button w, Button l, Button i, View f, View p, TextView y) {
        this.rootView = rootView;
        this.A = A;
        this.z = z;
        this.o = o;
        this.q = q;
        this.n = n;
        this.k = k;
        this.e = e;
        this.c_3 = c_3;
        this.v = v;
        this.C = C;
        this.s = s;
        this.D = D;
        this.B = B;
        this.t = t;
        this.u = u;
        this.d = d;
        this.b = b;
        this.x = x;
        this.g = g;
        this.j = j;
        this.w = w;
        this.l = l;
        this.i = i;
        this.f = f;
        this.p = p;
        this.y = y;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for d with no parent and no attachment.
     */
    public static a2 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static a2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the returned view the layout
        // root. A non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_group_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run top to bottom in the order the ids are assigned, and the first null stops the
     * block. For example, if everything through group_participants_list is found but
     * group_manager_section is missing, id holds group_manager_section. The ten lookups after it
     * never run, and that name is reported.
     */
    public static a2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.swipe_refresh;
            // Each typed assignment casts the found view, so a view of another class under the id
            // throws ClassCastException, which bypasses the missing-id message.
            SwipeRefreshLayout A = rootView.findViewById(id);
            if (A == null) {
                break missingId;
            }

            id = R.id.group_content;
            ScrollView z = rootView.findViewById(id);
            if (z == null) {
                break missingId;
            }

            id = R.id.group_image;
            ImageView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }

            id = R.id.group_name;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }

            id = R.id.group_description;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.group_due_date;
            TextView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.group_status_text;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.group_reminder_icon;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.group_collected_title;
            TextView v = rootView.findViewById(id);
            if (v == null) {
                break missingId;
            }

            id = R.id.group_collected_amount;
            TextView C = rootView.findViewById(id);
            if (C == null) {
                break missingId;
            }

            id = R.id.group_target_amount;
            TextView s = rootView.findViewById(id);
            if (s == null) {
                break missingId;
            }

            id = R.id.group_collect_progress;
            ProgressBar D = rootView.findViewById(id);
            if (D == null) {
                break missingId;
            }

            id = R.id.group_progress_section;
            View B = rootView.findViewById(id);
            if (B == null) {
                break missingId;
            }

            id = R.id.group_participants_title;
            TextView t = rootView.findViewById(id);
            if (t == null) {
                break missingId;
            }

            id = R.id.group_participants_list;
            // Must be a RecyclerView or a subclass, as with the other typed lookups.
            RecyclerView u = rootView.findViewById(id);
            if (u == null) {
                break missingId;
            }

            id = R.id.group_manager_section;
            LinearLayout d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.group_add_participants_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.group_remove_mode_button;
            Button x = rootView.findViewById(id);
            if (x == null) {
                break missingId;
            }

            id = R.id.group_delete_button;
            Button g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.group_actions_section;
            // Same LinearLayout requirement as group_manager_section above.
            LinearLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.group_pay_button;
            Button w = rootView.findViewById(id);
            if (w == null) {
                break missingId;
            }

            id = R.id.group_collect_button;
            Button l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.group_lobby_button;
            Button i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.group_actions_divider;
            View f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.group_edit_divider;
            View p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }

            id = R.id.group_payment_status;
            TextView y = rootView.findViewById(id);
            if (y == null) {
                break missingId;
            }
            // The argument order must match the constructor's parameter list exactly, and the root
            // must be a LinearLayout for the cast.
            return new a2((LinearLayout) rootView, A, z, o, q, n, k, e, c_3, v, C, s, D, B, t, u, d, b, x, g, j, w, l, i, f, p, y);
        }
        // Reached only through break, with id naming the first of the twenty-six lookups that
        // returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
