package com.microsoft.clarity.ex

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.Voucher

/**
 * Host of the purchase-flow steps (the purchase activities); the step fragments and the basket sheet
 * reach it through their context. n reads the flow's PurchaseDetails and x stores it; U moves to a
 * step, and N to a step with no sub-step (the steps' "continue"); w reports the progress in
 * percent. u (one step back), f0 (redraw the header total), g0 (the chosen voucher changed) and
 * F (recipient name) do nothing unless the host handles them.
 */
interface i {

    fun n(): PurchaseDetails

    fun x(purchaseDetails: PurchaseDetails)

    fun U(step: Int, subStep: Int = 0)

    fun w(progress: Int)

    fun u() {
        goBackInFlow()
    }

    /** One step back, under the name the nested greeting flow (BestWishesFragment) declares. */
    fun goBackInFlow() {
    }

    fun f0() {
    }

    fun g0(voucher: Voucher?) {
    }

    fun F(message: String) {
    }

    fun N(step: Int) {
        U(step, 0)
    }

    // purchase-flow payment
    /** The payment step found the delivery cost (already in the purchase details): the header total is redrawn. */
    fun updateDeliveryCost(deliveryCost: Double) {
        f0()
    }
}
