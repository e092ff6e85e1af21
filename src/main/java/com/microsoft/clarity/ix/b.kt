package com.microsoft.clarity.ix

import il.co.ellevia.buyme.entities.gifts.RedeemableSupplier

/**
 * The wallet screen behind its search bar: a looks suppliers up for a query, b reports that the
 * bar took focus, c that a query was submitted, v that a supplier was chosen (see [a.c]).
 */
interface b {
    fun a(query: String?, onSuccess: (suppliers: ArrayList<RedeemableSupplier>) -> Unit)
    fun b(isExpanded: Boolean)
    fun c(query: String)
    fun v(title: String, supplierId: Int, inApp: Int, hasSearchInAppBar: Int, atCheckout: Int)
}
