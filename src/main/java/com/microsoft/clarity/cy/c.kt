package com.microsoft.clarity.cy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType

/**
 * The list of gifts I sent: one row per voucher with its supplier (or title), amount and
 * recipient. A tap goes to the listener; showing the last row (on a scroll, or after a layout, which
 * RecyclerView reports as a scroll of 0) asks the callback set with g for the next page, once per
 * page (f arms it again after the list is replaced).
 */
class c(
    private val context: Context,
    private val vouchers: List<VoucherType>,
    recyclerView: RecyclerView,
    private val listener: f<Int>
) : RecyclerView.Adapter<c.a>() {

    class a(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.wallet_voucher_title)
        val amount: TextView = view.findViewById(R.id.wallet_voucher_amount)
        val recipient: TextView = view.findViewById(R.id.wallet_voucher_code)
    }

    private var loadMore: (() -> Unit)? = null
    private var requestedAt = -1

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val last = manager.findLastVisibleItemPosition()
                if (last == itemCount - 1 && requestedAt != itemCount) {
                    requestedAt = itemCount
                    loadMore?.invoke()
                }
            }
        })
    }

    /** Sets what runs when the last row comes into view. */
    fun g(onLoadMore: () -> Unit) {
        loadMore = onLoadMore
    }

    /** Forgets the page already asked for, after the list was replaced from its first page. */
    fun f() {
        requestedAt = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        a(LayoutInflater.from(context).inflate(R.layout.item_wallet_voucher, parent, false))

    override fun getItemCount() = vouchers.size

    override fun onBindViewHolder(holder: a, position: Int) {
        val item = vouchers[position]
        val voucher = item as? Voucher
        holder.title.text = voucher?.supplier?.name ?: voucher?.title
        holder.amount.text = voucher?.amount?.let { "\u20aa" + com.microsoft.clarity.ty.a.a(context, it) } ?: ""
        holder.recipient.text = voucher?.recipientName
        holder.recipient.visibility = if (voucher?.recipientName.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { listener.T(holder.bindingAdapterPosition, item) }
    }
}
