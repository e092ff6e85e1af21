/*
 * Gives typed access to the screen whose only bound child is the purchase-flow header. bind finds
 * the header_layout view and passes it to LayoutPurchaseFlowHeaderBinding.bind, so the header's
 * own views are checked too before the binding exists.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.others_purchase.
 */
public final class OthersPurchaseBinding {

    private final LinearLayout rootView;
    public final LayoutPurchaseFlowHeaderBinding headerLayout;

    private OthersPurchaseBinding(LinearLayout rootView, LayoutPurchaseFlowHeaderBinding headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OthersPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OthersPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.others_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OthersPurchaseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.header_layout;
            // The included header is found by the id it carries in this layout, so its contents
            // are checked only if this lookup succeeds.
            View headerLayoutView = rootView.findViewById(id);
            if (headerLayoutView == null) {
                break missingId;
            }
            // This nested bind throws its own exception if any header child is missing. That
            // message names the child's id, not header_layout.
            LayoutPurchaseFlowHeaderBinding headerLayout = LayoutPurchaseFlowHeaderBinding.bind(headerLayoutView);
            return new OthersPurchaseBinding((LinearLayout) rootView, headerLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
