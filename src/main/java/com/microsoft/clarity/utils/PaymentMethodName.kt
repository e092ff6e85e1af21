package com.microsoft.clarity.utils

import il.co.ellevia.buyme.entities.purchase.VoucherPayments

/**
 * The analytics name of the payment methods in use, joined by "," when the super voucher pays a part
 * ("super_voucher,creditCard"); null when there are no payments.
 */
fun VoucherPayments?.paymentMethodName(): String? {
    if (this == null) return null
    val names = listOfNotNull(
        "group".takeIf { groupPayment != null },
        "super_voucher".takeIf { superVoucherPayment != null },
        "creditCard".takeIf { creditCardPayment != null },
        "paypal".takeIf { brainTreePayment != null || paypalPayment != null },
        "google_pay".takeIf { googlePayment != null }
    )
    return names.joinToString(",").ifEmpty { null }
}
