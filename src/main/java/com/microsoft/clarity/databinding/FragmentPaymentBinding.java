/*
 * Binds the payment layout. inflate creates the tree and hands it to bind. bind looks up the
 * title, a ProgressBar and the RecyclerView that holds the payment rows, and returns them with the
 * LinearLayout root in one holder.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.fragment_payment.
 */
public final class FragmentPaymentBinding {

    private final LinearLayout rootView;
    public final TextView title;
    public final ProgressBar deliveryLoader;
    public final RecyclerView paymentRecyclerView;

    private FragmentPaymentBinding(LinearLayout rootView, TextView title, ProgressBar deliveryLoader, RecyclerView paymentRecyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.deliveryLoader = deliveryLoader;
        this.paymentRecyclerView = paymentRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Adds the root to parent only when attachToParent is true, and parent must then be non-null.
     */
    public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPaymentBinding bind(View rootView) {
        int id;
        // Three lookups in a fixed order. If delivery_loader is missing, id is left at
        // R.id.delivery_loader and the exception names it, while the title already found is
        // discarded.
        missingId: {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.delivery_loader;
            ProgressBar deliveryLoader = rootView.findViewById(id);
            if (deliveryLoader == null) {
                break missingId;
            }
            id = R.id.payment_recycler_view;
            RecyclerView paymentRecyclerView = rootView.findViewById(id);
            if (paymentRecyclerView == null) {
                break missingId;
            }
            return new FragmentPaymentBinding((LinearLayout) rootView, title, deliveryLoader, paymentRecyclerView);
        }
        // Turns the missing numeric id into a readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
