/*
 * Fills one wallet row per VoucherObject from its nested voucher. The title falls back from the
 * supplier name to the voucher's own title. The amount is a currency sign plus the amount as
 * formatted by ty.a.a. The code row is shown only in checkout mode, which subclass d always
 * switches off.
 */
package com.microsoft.clarity.ey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.VoucherObject

/**
 * The wallet's at-checkout list: one row per voucher with its supplier (or title) and amount, and
 * its code when the vouchers are shown for use at checkout.
 */
open class b(
    private val context: Context,
    private val vouchers: List<VoucherObject>,
    private val showsAtCheckout: Boolean
) : RecyclerView.Adapter<b.a>() {

    /**
     * Finds the three text views once per holder so recycled rows skip the lookups.
     */
    class a(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.wallet_voucher_title)
        val amount: TextView = view.findViewById(R.id.wallet_voucher_amount)
        val code: TextView = view.findViewById(R.id.wallet_voucher_code)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        a(LayoutInflater.from(context).inflate(R.layout.item_wallet_voucher, parent, false))

    override fun getItemCount() = vouchers.size

    override fun onBindViewHolder(holder: a, position: Int) {
        val voucher = vouchers[position].voucher
        // If either supplier or its name is null, the voucher's title is shown instead.
        holder.title.text = voucher.supplier?.name ?: voucher.title
        holder.amount.text = "\u20aa" + com.microsoft.clarity.ty.a.a(context, voucher.amount)
        holder.code.text = voucher.serialnumber
        // Visibility is set on every bind because holders are reused. A row that once showed a
        // code must be hidden again when the next voucher has no serial number or checkout mode is
        // off.
        holder.code.visibility = if (showsAtCheckout && voucher.serialnumber != null) View.VISIBLE else View.GONE
    }
}
