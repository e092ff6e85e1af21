package com.microsoft.clarity.listeners;

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.Voucher;

/**
 * The purchase-flow host (com.microsoft.clarity.ex.i) under its readable member names, for the
 * hosts and fragments that use them: each member of ex.i goes to its readable twin, so a host of
 * this type serves both kinds of step fragment.
 */
public interface IPurchaseFlow extends com.microsoft.clarity.ex.i {

    PurchaseDetails getPurchaseDetails();

    void savePurchaseDetails(PurchaseDetails purchaseDetails);

    void navigateToStep(int step, int subStep);

    void goBackInFlow();

    void setFlowProgress(int progress);

    void setReceiverName(String receiverName);

    default void setPurchaseDetails(PurchaseDetails purchaseDetails) {
        savePurchaseDetails(purchaseDetails);
    }

    default void navigateToStep(int step) {
        navigateToStep(step, 0);
    }

    default void goToStep(int step) {
        navigateToStep(step, 0);
    }

    default void onVoucherChanged(Voucher voucher) {
    }

    // purchase-flow payment: the names the payment step calls
    /** Goes back to a step, such as the delivery-time step when the chosen window is gone. */
    default void navigate(int step, int subStep) {
        navigateToStep(step, subStep);
    }

    /** Shows the voucher just bought (the host's g0). */
    default void showVoucher(Voucher voucher) {
        g0(voucher);
    }

    @Override
    default PurchaseDetails n() {
        return getPurchaseDetails();
    }

    @Override
    default void x(PurchaseDetails purchaseDetails) {
        savePurchaseDetails(purchaseDetails);
    }

    @Override
    default void U(int step, int subStep) {
        navigateToStep(step, subStep);
    }

    @Override
    default void u() {
        goBackInFlow();
    }

    @Override
    default void w(int progress) {
        setFlowProgress(progress);
    }

    @Override
    default void F(String message) {
        setReceiverName(message);
    }

    @Override
    default void g0(Voucher voucher) {
        onVoucherChanged(voucher);
    }

    // purchase for others: bodies for ex.i's Kotlin default members, which a Kotlin host of
    // this Java interface cannot reach otherwise
    @Override
    default void N(int step) {
        U(step, 0);
    }

    @Override
    default void f0() {
    }

    @Override
    default void updateDeliveryCost(double deliveryCost) {
        f0();
    }
}
