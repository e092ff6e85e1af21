/*
 * Binds the credit card total payment view, whose only required child is the Spinner under
 * R.id.total_payments_spinner. a throws a NullPointerException naming that id if the Spinner is
 * absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import il.co.ellevia.buyme.R;

/**
 * View binding of res/layout/view_credit_card_total_payment.xml.
 */
public final class j3 {
    private final LinearLayout rootView;

    public final Spinner b;

    private j3(LinearLayout rootView, Spinner b) {
        this.rootView = rootView;
        this.b = b;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static j3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * With attachToParent true, the view is added as the last child of parent, and parent must not
     * be null.
     */
    public static j3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_credit_card_total_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static j3 a(View rootView) {
        int id;
        missingId: {
            id = R.id.total_payments_spinner;
            Spinner b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            // Reached only when the spinner exists; the cast then also requires the root to be a
            // LinearLayout.
            return new j3((LinearLayout) rootView, b);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
