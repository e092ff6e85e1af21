package com.microsoft.clarity.fz;

import android.content.Context;

import androidx.annotation.NonNull;

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;

/**
 * Base of a purchase step that reads the purchase in progress: y1 holds it as the session stored
 * it when the step attached (a new, unsaved one when the session holds none).
 */
public abstract class m extends com.microsoft.clarity.vy.a {

    /** The purchase in progress, ready from onAttach. */
    protected PurchaseDetails y1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        y1 = v1_2.u();
        if (y1 == null) {
            y1 = new PurchaseDetails();
        }
    }
}
