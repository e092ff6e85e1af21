package com.microsoft.clarity.ix

/**
 * The wallet search bar, told by its suggestion adapter which supplier row was chosen: the name,
 * the supplier id and the row's three 1/0 flags (online-redeem title, self redeem, barcode).
 */
interface a {
    fun c(title: String, supplierId: Int, showOnlineRedeemTitle: Int, showSelfRedeem: Int, showBarcode: Int)
}
