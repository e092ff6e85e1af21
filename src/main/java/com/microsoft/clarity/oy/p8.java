/*
 * Binds the custom edit-text layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. b requires a non-null parent, inflates into it and
 * then binds against that parent, so the binding's root is the caller's ViewGroup and every lookup
 * searches the whole parent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.view_custom_edit_text.
 * The layout's root is a merge tag, so the views are added straight to the given parent.
 */
public final class p8 {

    /**
     * Typed View, not a layout class, since it holds whatever parent b passed in and a does no
     * cast.
     */
    private final View rootView;
    public final TextView e;
    public final ImageView b;
    public final ImageView f;
    public final TextView d;

    private p8(View rootView, TextView e, ImageView b, ImageView f, TextView d) {
        this.rootView = rootView;
        this.e = e;
        this.b = b;
        this.f = f;
        this.d = d;
    }

    public View getRoot() {
        return rootView;
    }

    public static p8 b(LayoutInflater inflater, ViewGroup parent) {
        // Checked first because a merge root can only be inflated into an existing parent; a null
        // would otherwise make the inflater throw InflateException.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, which a merge root needs; its
        // return value is the parent itself, so it is dropped and parent is passed to a.
        inflater.inflate(R.layout.view_custom_edit_text, parent);
        return a(parent);
    }

    /**
     * When rootView is the parent, findViewById searches all of its children, so if the parent
     * already held a view with one of these IDs the first match in traversal may not come from
     * this layout.
     */
    public static p8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_text_label;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.clear_button;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.edit_text_icon;
            ImageView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.error_text;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            return new p8(rootView, e, b, f, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
