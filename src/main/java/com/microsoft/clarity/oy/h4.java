/*
 * Binds a gift-card item: a content container holding an image, an amount display and an amount
 * input, with edit, remove and select controls. c or d inflate the item and pass its root to a,
 * which resolves eight required children in order and throws naming the first one missing, so a
 * returned instance has every field set.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/item_upsale_gift_card.xml.
 */
public final class h4 {
    private final FrameLayout rootView;

    public final ConstraintLayout j;

    public final ImageView c_3;

    public final TextView f;

    public final AppCompatEditText e;

    public final TextView g;

    public final ImageView i;

    public final ImageView h;

    public final Button b;

    private h4(FrameLayout rootView, ConstraintLayout j, ImageView c_3, TextView f, AppCompatEditText e, TextView g, ImageView i, ImageView h, Button b) {
        this.rootView = rootView;
        this.j = j;
        this.c_3 = c_3;
        this.f = f;
        this.e = e;
        this.g = g;
        this.i = i;
        this.h = h;
        this.b = b;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static h4 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h4 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so the addView below is the only attach step; c passes a
        // null parent and false, giving a detached root.
        View root = inflater.inflate(R.layout.item_upsale_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static h4 a(View rootView) {
        int id;
        missingId: {
            id = R.id.upsale_gift_card_content;
            ConstraintLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_image;
            ImageView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_amount_box;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_amount_input;
            // The lookup requires an AppCompatEditText or a subclass; a plain EditText at this ID
            // would throw ClassCastException on assignment.
            AppCompatEditText e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_amount;
            TextView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_edit_button;
            ImageView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_remove_button;
            ImageView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.upsale_gift_card_select_button;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed; a root other than a FrameLayout fails
            // this cast.
            return new h4((FrameLayout) rootView, j, c_3, f, e, g, i, h, b);
        }
        // The message is built from id, which still holds the ID of the lookup that broke out of
        // the block, for example upsale_gift_card_amount_input when only that view is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
