/*
 * Gives typed access to the purchase-flow header's views through one lookup pass over an
 * already-inflated root. bind looks up each required id in a fixed order and records the id being
 * checked in one local. It either builds the binding from the views it found or, at the first id
 * not found, throws with that id's resource name. The root is cast to LinearLayout, so the
 * header's top view must be one. OthersPurchaseBinding reaches this class by calling bind on its
 * included header view.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CartCounterView;

/**
 * View binding for R.layout.layout_purchase_flow_header.
 */
public final class LayoutPurchaseFlowHeaderBinding {

    /**
     * Kept private and handed out through getRoot, typed as the LinearLayout that bind cast it to.
     */
    private final LinearLayout rootView;
    /**
     * One public final field per looked-up id. The constructor runs only after bind found every
     * view, so none of these is null on a built binding.
     */
    public final ImageView backButton;
    public final FrameLayout cartContainer;
    public final CartCounterView cartCounter;
    public final FrameLayout closeButton;
    public final ImageView closeIcon;
    public final ImageView giftImageView;
    public final TextView giftNameTV;
    public final TextView giftPriceTV;
    public final LinearLayout receiverNameContainer;
    public final TextView receiverName;
    public final TextView shippingPrice;
    public final ProgressBar progressBar;
    public final View progressSeparator;
    public final ProgressBar progressBar2;
    public final TextView step1Text;
    public final TextView step2Text;
    public final TextView step3Text;

    /**
     * Private, so bind is the only way to get an instance, and only once every view has been
     * found.
     */
    private LayoutPurchaseFlowHeaderBinding(LinearLayout rootView, ImageView backButton, FrameLayout cartContainer, CartCounterView cartCounter, FrameLayout closeButton, ImageView closeIcon, ImageView giftImageView, TextView giftNameTV, TextView giftPriceTV, LinearLayout receiverNameContainer, TextView receiverName, TextView shippingPrice, ProgressBar progressBar, View progressSeparator, ProgressBar progressBar2, TextView step1Text, TextView step2Text, TextView step3Text) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cartContainer = cartContainer;
        this.cartCounter = cartCounter;
        this.closeButton = closeButton;
        this.closeIcon = closeIcon;
        this.giftImageView = giftImageView;
        this.giftNameTV = giftNameTV;
        this.giftPriceTV = giftPriceTV;
        this.receiverNameContainer = receiverNameContainer;
        this.receiverName = receiverName;
        this.shippingPrice = shippingPrice;
        this.progressBar = progressBar;
        this.progressSeparator = progressSeparator;
        this.progressBar2 = progressBar2;
        this.step1Text = step1Text;
        this.step2Text = step2Text;
        this.step3Text = step3Text;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches rootView itself and its descendants, so rootView can be the header's
     * own top view. If a view with a given id exists but has another type, the generic assignment
     * fails with ClassCastException rather than the missing-view exception.
     */
    public static LayoutPurchaseFlowHeaderBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. Control
        // therefore reaches the throw only while id still holds the id that was not found. For
        // example, if cart_counter is absent, id is R.id.cart_counter and the message names it.
        missingId: {
            // When several views are missing, only the first in this lookup order is reported;
            // later ids are never checked.
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.cart_container;
            FrameLayout cartContainer = rootView.findViewById(id);
            if (cartContainer == null) {
                break missingId;
            }
            id = R.id.cart_counter;
            CartCounterView cartCounter = rootView.findViewById(id);
            if (cartCounter == null) {
                break missingId;
            }
            id = R.id.close_button;
            FrameLayout closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.close_icon;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.gift_image_view;
            ImageView giftImageView = rootView.findViewById(id);
            if (giftImageView == null) {
                break missingId;
            }
            id = R.id.gift_name_t_v;
            TextView giftNameTV = rootView.findViewById(id);
            if (giftNameTV == null) {
                break missingId;
            }
            id = R.id.gift_price_t_v;
            TextView giftPriceTV = rootView.findViewById(id);
            if (giftPriceTV == null) {
                break missingId;
            }
            id = R.id.receiver_name_container;
            LinearLayout receiverNameContainer = rootView.findViewById(id);
            if (receiverNameContainer == null) {
                break missingId;
            }
            id = R.id.receiver_name;
            TextView receiverName = rootView.findViewById(id);
            if (receiverName == null) {
                break missingId;
            }
            id = R.id.shipping_price;
            TextView shippingPrice = rootView.findViewById(id);
            if (shippingPrice == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progress_separator;
            View progressSeparator = rootView.findViewById(id);
            if (progressSeparator == null) {
                break missingId;
            }
            id = R.id.progress_bar2;
            ProgressBar progressBar2 = rootView.findViewById(id);
            if (progressBar2 == null) {
                break missingId;
            }
            id = R.id.step1_text;
            TextView step1Text = rootView.findViewById(id);
            if (step1Text == null) {
                break missingId;
            }
            id = R.id.step2_text;
            TextView step2Text = rootView.findViewById(id);
            if (step2Text == null) {
                break missingId;
            }
            id = R.id.step3_text;
            TextView step3Text = rootView.findViewById(id);
            if (step3Text == null) {
                break missingId;
            }
            // Throws ClassCastException when rootView is not a LinearLayout, even after every
            // child lookup has succeeded.
            return new LayoutPurchaseFlowHeaderBinding((LinearLayout) rootView, backButton, cartContainer, cartCounter, closeButton, closeIcon, giftImageView, giftNameTV, giftPriceTV, receiverNameContainer, receiverName, shippingPrice, progressBar, progressSeparator, progressBar2, step1Text, step2Text, step3Text);
        }
        // Turns the numeric id into its full resource name (package, type and entry) so the
        // message names the view rather than a number.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException at bind time, not as a null field
        // found later.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
