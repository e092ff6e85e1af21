package com.microsoft.clarity.managers

import android.content.Context
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.user.UserInfo

/**
 * The session store (com.microsoft.clarity.uz.i) as the purchase screens use it, with the steps that
 * follow a purchase: the new voucher is announced, so the wallet and the sent gifts reload; the
 * refreshed user is announced; and the purchase in progress can be dropped.
 */
class PurchaseManager(context: Context) : com.microsoft.clarity.uz.i(context) {

    init {
        appContext = context.applicationContext
    }

    companion object {
        private var appContext: Context? = null

        /** The voucher of the last completed purchase in this process. */
        @JvmStatic
        var lastVoucher: Voucher? = null
            private set

        /** A purchase made a new voucher: the screens that list vouchers reload. */
        @JvmStatic
        fun addVoucher(voucher: Voucher?) {
            com.microsoft.clarity.uz.a.f(voucher)
        }

        @JvmStatic
        fun setLastVoucher(voucher: Voucher?) {
            lastVoucher = voucher
        }

        /** The signed-in user was refreshed (after a purchase changed the balance). */
        @JvmStatic
        fun saveUserInfo(userInfo: UserInfo?) {
            com.microsoft.clarity.uz.a.o(userInfo)
        }

        /** Drops the purchase in progress and the saved unfinished one, so the next flow starts afresh. */
        @JvmStatic
        fun resetPurchaseFlow() {
            val context = appContext ?: return
            PurchaseManager(context).S(null)
            com.microsoft.clarity.yz.z(context).d(null)
        }
    }
}
