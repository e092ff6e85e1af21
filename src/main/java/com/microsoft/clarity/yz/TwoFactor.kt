package com.microsoft.clarity.yz

import android.app.Activity
import il.co.ellevia.buyme.activities.VoucherVerificationOtpActivity
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteScreenType
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteVerificationData

/**
 * Opens the code screen for a gift that asks for a second factor. After the code is confirmed
 * the screen goes back to screenType's screen with voucherId or giftCardKey.
 */
fun TwoFAVoucher.b(
    activity: Activity,
    screenType: SelectionSiteScreenType,
    voucherId: Int? = null,
    giftCardKey: String? = null
) {
    val data = SelectionSiteVerificationData(
        twoFAVoucher = this,
        screenType = screenType,
        voucherId = voucherId,
        giftCardKey = giftCardKey,
        isPhoneNumber = !"email".equals(addressType, ignoreCase = true)
    )
    VoucherVerificationOtpActivity.start(activity, data, BaseAccountActivity.modeLogin)
}
