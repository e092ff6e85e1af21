/*
 * Binds the myself-purchase activity layout, whose only required child is a purchase header with
 * its own nested binding. The factories inflate and pass the root to a, which finds
 * purchase_header and hands that view to LayoutMyselfPurchaseHeaderBinding.a before building the
 * instance.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_myself_purchase.
 */
public final class q {

    private final LinearLayout rootView;
    /**
     * A nested binding built from the view under purchase_header, not a view itself.
     */
    public final LayoutMyselfPurchaseHeaderBinding d;

    private q(LinearLayout rootView, LayoutMyselfPurchaseHeaderBinding d) {
        this.rootView = rootView;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless inflation: the root gets no container layout params and is returned unattached.
     */
    public static q c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    public static q d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_myself_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static q a(View rootView) {
        int id;
        missingId: {
            id = R.id.purchase_header;
            View dView = rootView.findViewById(id);
            if (dView == null) {
                break missingId;
            }
            // Only a missing purchase_header goes through the labelled exit below; any exception
            // thrown inside this nested call passes straight out of a.
            LayoutMyselfPurchaseHeaderBinding d = LayoutMyselfPurchaseHeaderBinding.a(dView);
            return new q((LinearLayout) rootView, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
