/*
 * Inflates the credit-card bottom sheet and binds its close and card-type images, five EditText
 * inputs (number, holder, expiry, CVV, owner ID) and a submit button under a LinearLayout root. d
 * inflates and may attach, then a looks up the eight children in order and builds the object, or
 * throws with the first missing ID's name. The binding only holds view references and reads no
 * input text.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.bottom_sheet_credit_card.
 */
public final class v8 {

    private final LinearLayout rootView;
    public final ImageView e;
    public final ImageView b;
    public final EditText g;
    public final EditText c_3;
    public final EditText k;
    public final EditText i;
    public final EditText o;
    public final TextView f;

    private v8(LinearLayout rootView, ImageView e, ImageView b, EditText g, EditText c_3, EditText k, EditText i, EditText o, TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.b = b;
        this.g = g;
        this.c_3 = c_3;
        this.k = k;
        this.i = i;
        this.o = o;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static v8 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_credit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Images are checked first, then the five inputs, then submit, so a layout missing both
     * card_type_icon and submit_button reports card_type_icon.
     */
    public static v8 a(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.card_type_icon;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.card_number_input;
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.card_holder_input;
            // card_holder_input goes into c_3 while card_number_input goes into g, so field
            // letters do not reflect the order of the inputs.
            EditText c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.card_expiry_input;
            EditText k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.card_cvv_input;
            EditText i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.card_owner_id_input;
            // card_owner_id_input is required like the others; a layout without it makes the whole
            // binding fail, not only this field.
            EditText o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // Five arguments share the EditText type, so the compiler cannot catch a swap among g,
            // c_3, k, i and o; keep them in parameter order.
            return new v8((LinearLayout) rootView, e, b, g, c_3, k, i, o, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
