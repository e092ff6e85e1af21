/*
 * Inflates the new-card form layout and keeps its root plus eight children: a card-type icon, five
 * text inputs, a total-payments view of a custom type and a submit button. d inflates and may
 * attach, and a resolves each id in a fixed order and throws naming the first one missing. An
 * instance therefore only exists when all eight views were found.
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
import il.co.ellevia.buyme.components.CreditCardTotalPaymentView;

/**
 * View binding for R.layout.view_new_card_form.
 */
public final class y2 {

    private final LinearLayout rootView;
    public final ImageView d;
    public final EditText g;
    public final EditText k;
    public final EditText i;
    public final EditText h;
    public final EditText n;
    public final CreditCardTotalPaymentView m;
    public final TextView b;

    private y2(LinearLayout rootView, ImageView d, EditText g, EditText k, EditText i, EditText h, EditText n, CreditCardTotalPaymentView m, TextView b) {
        this.rootView = rootView;
        this.d = d;
        this.g = g;
        this.k = k;
        this.i = i;
        this.h = h;
        this.n = n;
        this.m = m;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less shorthand here; parent must be non-null whenever attachToParent is
     * true.
     */
    public static y2 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_new_card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * Lookups run card_type_icon, then the five inputs, then total_payments and submit_button. id
     * is updated before each lookup, so a failure reports the right name.
     */
    public static y2 a(View rootView) {
        int id;
        missingId: {
            id = R.id.card_type_icon;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.card_number_input;
            EditText g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.card_holder_input;
            EditText k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.card_expiry_input;
            EditText i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.card_cvv_input;
            EditText h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.card_owner_id_input;
            EditText n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.total_payments;
            // Typed CreditCardTotalPaymentView, so a total_payments view of any other class throws
            // ClassCastException at this assignment.
            CreditCardTotalPaymentView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.submit_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Arguments follow the constructor order d, g, k, i, h, n, m, b. Swapping two EditText
            // arguments would still compile, so their order must match the ids above.
            return new y2((LinearLayout) rootView, d, g, k, i, h, n, m, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
