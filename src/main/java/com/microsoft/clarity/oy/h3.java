/*
 * Binds a payment form: a saved-card picker, a code entry row with its balance text, and a payment
 * section with three price options, a new-card form and a total-payments view. c or d inflate the
 * layout and pass the root to a, which resolves fifteen required children in a fixed order and
 * throws naming the first one missing. Every field of a returned instance is non-null because the
 * private constructor is only called after all lookups pass.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CreditCardTotalPaymentView;
import il.co.ellevia.buyme.components.NewCardFormView;
import il.co.ellevia.buyme.components.PaymentOptionPriceView;

/**
 * View binding of res/layout/view_shovar_card_form.xml.
 */
public final class h3 {
    private final LinearLayout rootView;

    public final TextView b;

    public final ImageView d;

    public final Spinner h;

    public final TextView q;

    public final TextView l;

    public final EditText n;

    /**
     * Typed as TextView although its ID names a submit button; any TextView subclass at that ID,
     * Button included, passes the cast.
     */
    public final TextView r;

    public final TextView c_3;

    public final LinearLayout f;

    /**
     * o, i and p share the PaymentOptionPriceView type and are told apart only by the IDs they are
     * looked up with in a.
     */
    public final PaymentOptionPriceView o;

    public final PaymentOptionPriceView i;

    public final PaymentOptionPriceView p;

    public final NewCardFormView m;

    public final CreditCardTotalPaymentView k;

    public final View j;

    /**
     * Adjacent parameters of the same type, such as the three PaymentOptionPriceView arguments,
     * would still compile if swapped; a supplies them in this exact order.
     */
    private h3(LinearLayout rootView, TextView b, ImageView d, Spinner h, TextView q, TextView l, EditText n, TextView r, TextView c_3, LinearLayout f, PaymentOptionPriceView o, PaymentOptionPriceView i, PaymentOptionPriceView p, NewCardFormView m, CreditCardTotalPaymentView k, View j) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
        this.h = h;
        this.q = q;
        this.l = l;
        this.n = n;
        this.r = r;
        this.c_3 = c_3;
        this.f = f;
        this.o = o;
        this.i = i;
        this.p = p;
        this.m = m;
        this.k = k;
        this.j = j;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static h3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static h3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only contributes layout parameters here; attaching happens through addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_shovar_card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /**
     * The custom component types are checked by the generic cast of each findViewById result, so a
     * widget of another class at one of these IDs throws ClassCastException instead of the
     * missing-view exception.
     */
    public static h3 a(View rootView) {
        int id;
        // id is reassigned before each lookup so a break reports the exact ID that failed; for
        // instance, a missing shovar_code_input with everything before it present yields a message
        // naming shovar_code_input.
        missingId: {
            id = R.id.shovar_saved_cards_toggle;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            id = R.id.shovar_saved_cards_arrow;
            ImageView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }

            id = R.id.shovar_saved_cards_spinner;
            Spinner h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }

            id = R.id.shovar_info_button;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }

            id = R.id.shovar_code_hint;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }

            id = R.id.shovar_code_input;
            EditText n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }

            id = R.id.shovar_submit_code_button;
            TextView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }

            id = R.id.shovar_balance_left;
            TextView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }

            id = R.id.shovar_payment_section;
            LinearLayout f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }

            id = R.id.shovar_option_super_voucher;
            PaymentOptionPriceView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }

            id = R.id.shovar_option_paypal;
            PaymentOptionPriceView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }

            id = R.id.shovar_option_credit_card;
            PaymentOptionPriceView p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }

            id = R.id.shovar_new_card_form;
            NewCardFormView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }

            id = R.id.shovar_total_payments;
            CreditCardTotalPaymentView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }

            id = R.id.shovar_bottom_divider;
            View j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            // The root must be a LinearLayout; otherwise this cast fails even after all fifteen
            // lookups have passed.
            return new h3((LinearLayout) rootView, b, d, h, q, l, n, r, c_3, f, o, i, p, m, k, j);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
