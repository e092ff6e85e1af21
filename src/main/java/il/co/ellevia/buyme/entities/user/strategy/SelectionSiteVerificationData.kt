/*
 * Holds what a selection-site verification needs and, once the one-time code is confirmed, opens
 * the screen chosen by screenType, passes it the code, then finishes the calling activity. Each
 * branch reads only some fields: the web token from twoFAVoucher, giftCardKey, or voucherId with
 * showGreeting.
 */
package il.co.ellevia.buyme.entities.user.strategy

import android.app.Activity
import android.util.Log
import il.co.ellevia.buyme.activities.gifts.GiftIGaveActivity
import il.co.ellevia.buyme.activities.gifts.GiftToSelectFromInstitutionActivity
import il.co.ellevia.buyme.activities.gifts.ReceivedGiftActivity
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher

data class SelectionSiteVerificationData(
    val twoFAVoucher: TwoFAVoucher,
    val screenType: SelectionSiteScreenType,
    val voucherId: Int? = null,
    val giftCardKey: String? = null,
    val showGreeting: Boolean = false,
    val isPhoneNumber: Boolean = true
) : VerificationStrategyData {
    fun navigateAfterConfirming(activity: Activity, otp: String) {
        when (screenType) {
            SelectionSiteScreenType.GiftToSelectFromInstitution -> {
                Log.e("Log","GiftToSelectFromInstitution")
                // The flag is true here, with the voucher's web token; the voucher branch below
                // passes giftCardKey with false.
                GiftToSelectFromInstitutionActivity.launchWithOptions(activity, twoFAVoucher.webToken,true, otp)
            }
            SelectionSiteScreenType.GiftToSelectFromInstitutionForVoucher -> {
                Log.e("Log","GiftToSelectFromInstitutionForVoucher")
                GiftToSelectFromInstitutionActivity.launchWithOptions(activity, giftCardKey,false, otp)
            }
            // Opens no screen, but the activity is still finished below.
            SelectionSiteScreenType.UnviewedGiftActivity -> {
                Log.e("Log","UnviewedGiftActivity")
            }
            SelectionSiteScreenType.GiftIGaveActivity -> {
                Log.e("Log","GiftIGaveActivity")
                GiftIGaveActivity.Companion.openWithGiftCardIdAndOtp(activity, giftCardKey, otp)
            }
            SelectionSiteScreenType.ReceivedGiftActivity -> {
                Log.e("Log","ReceivedGiftActivity")
                // A missing voucherId falls back to 1.
                ReceivedGiftActivity.Companion.startWithOtp(activity, voucherId ?: 1, showGreeting, otp)
            }
        }
        // Runs after every branch, so the calling activity always closes.
        activity.finish()
    }
}
