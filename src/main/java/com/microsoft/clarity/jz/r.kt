package com.microsoft.clarity.jz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.gifts.UnviewedGiftActivity
import il.co.ellevia.buyme.activities.wallet.ViewOnlyPhysicalGiftActivity
import il.co.ellevia.buyme.activities.wallet.WalletActivity
import il.co.ellevia.buyme.entities.gifts.VouchersObject

/**
 * The my-gifts tab: the vouchers in the user's wallet (GET wallet), and an entry to the wallet
 * screen that finds where they can be used. A package is shown read-only, a gift not yet opened
 * is unwrapped first, any other voucher is opened through the host's "mygift" link.
 */
class r : com.microsoft.clarity.vy.e(), com.microsoft.clarity.dz.c {

    private var content: LinearLayout? = null

    companion object f2 {
        @JvmStatic
        fun a(): String = "WalletFragment"

        @JvmStatic
        fun b(): r = r()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_tab, container, false)
        A1 = view.findViewById<Toolbar>(R.id.toolbar)
        T3(false, getString(R.string.activity_wallet_title))
        content = view.findViewById(R.id.tab_content)
        load()
        return view
    }

    private fun load() {
        t1.Z(null, object : com.microsoft.clarity.vz.e(requireContext(), false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                if (isAdded) {
                    show(com.google.gson.Gson().fromJson(response, VouchersObject::class.java))
                }
            }
        })
    }

    private fun show(wallet: VouchersObject) {
        val content = content ?: return
        content.removeAllViews()
        row(content, getString(R.string.activity_wallet_at_checkout)) { WalletActivity.start(requireContext()) }
        wallet.vouchers?.forEach { item ->
            val voucher = item.voucher
            row(content, "${voucher.title ?: voucher.giftName} ${voucher.amount ?: ""}") {
                when {
                    voucher.gift?.physicalPackage != null -> ViewOnlyPhysicalGiftActivity.start(requireContext(), voucher)
                    voucher.viewed == false && voucher.forMyself != true ->
                        UnviewedGiftActivity.start(requireContext(), voucher.id, voucher, null)
                    else -> (activity as? com.microsoft.clarity.vy.e.b)?.j("buyme://mygift?id=${voucher.id}")
                }
            }
        }
    }

    /** Shown again from the bottom bar: the wallet is read anew. */
    override fun h0(arguments: Bundle?) {
        if (content != null) {
            load()
        }
    }

    /** Its tab tapped again: the wallet is read anew. */
    override fun i0() {
        load()
    }
}
