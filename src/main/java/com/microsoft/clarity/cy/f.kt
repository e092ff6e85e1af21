package com.microsoft.clarity.cy

import il.co.ellevia.buyme.entities.purchase.VoucherType

/** Told which row of a voucher list was tapped (its position) and the row's voucher. */
interface f<P> {
    fun T(position: P, voucherType: VoucherType)
}
