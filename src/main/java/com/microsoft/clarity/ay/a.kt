/*
 * Shows a basket list that DiffUtil updates from submitted lists, picking one of six view types
 * from each item's class, with main gifts and products sharing one layout and holder. Prices carry
 * the currency symbol from the context handed to p(); before p() is called they appear without it.
 * Row callbacks only hand the item to the constructor's lambdas, so a deleted row, a new amount or
 * a changed edit mode shows only once the owner submits a new list. The adapter keeps a handle on
 * the bound delivery row, dropped when that row is recycled, so n() can return null and callers
 * must check it.
 */
package com.microsoft.clarity.ay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.UpsaleBasketItem

/**
 * Rows of the basket sheet. A gift card row can be switched to edit mode (onEditModeChanged) and
 * hands a new amount within its range to onPriceEdited; the bin of a gift card or product row
 * hands the row to onDelete. n() is the row of the subtotal and delivery cost, whose g() shows
 * that the delivery cost is being recalculated and f() that it is done.
 */
class a(
    private val onPriceEdited: (UpsaleBasketItem.MoneyVoucherGift, Double) -> Unit,
    private val onEditModeChanged: (UpsaleBasketItem.MoneyVoucherGift, Boolean) -> Unit,
    private val onDelete: (UpsaleBasketItem) -> Unit,
) : ListAdapter<UpsaleBasketItem, RecyclerView.ViewHolder>(Diff) {

    /**
     * Null until p() is called; priceText and the voucher range message read it.
     */
    private var context: Context? = null
    /**
     * Set each time a PriceWithDelivery row is bound and cleared when that same holder is
     * recycled.
     */
    private var deliveryRow: c? = null

    /** The context whose strings the rows use. */
    fun p(context: Context) {
        this.context = context
    }

    /** The subtotal and delivery row, while it is shown. */
    fun n(): c? = deliveryRow

    /**
     * Any item that is not one of the five listed classes becomes a separator row.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is UpsaleBasketItem.MainGift -> MAIN
        is UpsaleBasketItem.MoneyVoucherGift -> VOUCHER
        is UpsaleBasketItem.UpsaleGift -> PRODUCT
        is UpsaleBasketItem.PriceWithDelivery -> DELIVERY
        is UpsaleBasketItem.TotalPrice -> TOTAL
        else -> SEPARATOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Main gifts and products share the gift layout and holder while keeping separate view
            // types.
            MAIN, PRODUCT -> b(inflater.inflate(R.layout.item_basket_gift, parent, false))
            VOUCHER -> d(inflater.inflate(R.layout.item_basket_voucher, parent, false))
            DELIVERY -> c(inflater.inflate(R.layout.item_basket_delivery, parent, false))
            TOTAL -> e(inflater.inflate(R.layout.item_basket_total, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_basket_separator, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A main gift binds without a removable item, so its bin is hidden; a product passes
        // itself, so its bin shows and hands it to onDelete. The total is set here directly, and
        // separators bind nothing.
        when (val item = getItem(position)) {
            is UpsaleBasketItem.MainGift -> (holder as b).bind(item.gift_name, item.image_url, item.price, null)
            is UpsaleBasketItem.UpsaleGift -> (holder as b).bind(item.gift_name, item.image_url, item.price, item)
            is UpsaleBasketItem.MoneyVoucherGift -> (holder as d).bind(item)
            is UpsaleBasketItem.PriceWithDelivery -> {
                // The holder is remembered so n() can reach it for the progress calls g() and f().
                deliveryRow = holder as c
                holder.bind(item)
            }
            is UpsaleBasketItem.TotalPrice -> (holder as e).total.text = priceText(item.sum)
            else -> Unit
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Identity comparison: only the very holder stored in deliveryRow clears it, not another
        // delivery holder.
        if (holder === deliveryRow) {
            deliveryRow = null
        }
        super.onViewRecycled(holder)
    }

    /**
     * Before p() the price text is the bare amount; afterwards the symbol string is put in front
     * of it, e.g. "120" becomes the symbol followed by "120".
     */
    private fun priceText(price: String): String =
        (context?.getString(R.string.nis_symbol) ?: "") + price

    /** A gift or product: image, name, price, and a bin for a product. */
    inner class b(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.basket_item_image)
        private val name: TextView = view.findViewById(R.id.basket_item_name)
        private val price: TextView = view.findViewById(R.id.basket_item_price)
        private val delete: View = view.findViewById(R.id.basket_item_delete)

        /**
         * removable both shows the bin and is what the bin hands to onDelete; null hides the bin
         * and makes its click do nothing.
         */
        fun bind(title: String, imageUrl: String, amount: String, removable: UpsaleBasketItem?) {
            name.text = title
            price.text = priceText(amount)
            // An empty URL skips the image load.
            if (imageUrl.isNotEmpty()) {
                Glide.with(image).load(imageUrl).into(image)
            }
            delete.visibility = if (removable != null) View.VISIBLE else View.GONE
            delete.setOnClickListener { removable?.let(onDelete) }
        }
    }

    /** A gift card: its amount, or in edit mode a field for a new amount within its range. */
    inner class d(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.basket_item_image)
        private val name: TextView = view.findViewById(R.id.basket_item_name)
        private val price: TextView = view.findViewById(R.id.basket_item_price)
        private val delete: View = view.findViewById(R.id.basket_item_delete)
        private val edit: View = view.findViewById(R.id.basket_voucher_edit)
        private val amount: EditText = view.findViewById(R.id.basket_voucher_amount)
        private val save: View = view.findViewById(R.id.basket_voucher_save)
        private val error: TextView = view.findViewById(R.id.basket_voucher_error)

        fun bind(item: UpsaleBasketItem.MoneyVoucherGift) {
            name.text = item.name
            price.text = priceText(item.price)
            if (item.image_url.isNotEmpty()) {
                Glide.with(image).load(item.image_url).into(image)
            }
            // The bin and edit buttons are wired on every bind, whatever the mode.
            delete.setOnClickListener { onDelete(item) }
            edit.setOnClickListener { onEditModeChanged(item, true) }
            // A range message from an earlier binding is hidden again.
            error.visibility = View.GONE
            // Edit mode swaps the price and edit button for the amount field and save button.
            val editing = item.editMode
            price.visibility = if (editing) View.GONE else View.VISIBLE
            edit.visibility = if (editing) View.GONE else View.VISIBLE
            amount.visibility = if (editing) View.VISIBLE else View.GONE
            save.visibility = if (editing) View.VISIBLE else View.GONE
            if (editing) {
                // Whole amounts are shown without a decimal part, e.g. 100.0 as "100" while 99.5
                // stays "99.5"; without meta or a value the field is empty.
                amount.setText(item.meta?.value?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() } ?: "")
                // Only the Done action submits; other actions return false and are left to the
                // field.
                amount.setOnEditorActionListener { _, actionId, _ ->
                    actionId == EditorInfo.IME_ACTION_DONE && submit(item)
                }
                save.setOnClickListener { submit(item) }
            }
        }

        /** Hands on an amount within the card's range and leaves edit mode; shows the range otherwise. */
        private fun submit(item: UpsaleBasketItem.MoneyVoucherGift): Boolean {
            // Surrounding spaces are trimmed; text that is not a number gives null and is treated
            // as out of range.
            val value = amount.text.toString().trim().toDoubleOrNull()
            val min = item.meta?.min ?: 0.0
            // A missing bound leaves that side open: the minimum defaults to 0 and the maximum to
            // the largest Double.
            val max = item.meta?.max ?: Double.MAX_VALUE
            // Both bounds are inclusive, e.g. with a range of 50 to 500, 500 is accepted and 600
            // shows the range message.
            if (value == null || value < min || value > max) {
                error.text = context?.getString(R.string.basket_voucher_amount_range,
                    com.microsoft.clarity.ty.a.a(context, min), com.microsoft.clarity.ty.a.a(context, max))
                error.visibility = View.VISIBLE
                // True is returned on failure too, so the Done action is consumed and the row
                // stays in edit mode.
                return true
            }
            // The new amount is handed on before edit mode is left.
            onPriceEdited(item, value)
            onEditModeChanged(item, false)
            return true
        }
    }

    /** The subtotal and the delivery cost, or a progress bar while the delivery cost is recalculated. */
    inner class c(view: View) : RecyclerView.ViewHolder(view) {
        private val subtotal: TextView = view.findViewById(R.id.basket_subtotal)
        private val delivery: TextView = view.findViewById(R.id.basket_delivery)
        /**
         * Shown in place of the delivery cost by g() and hidden again by f().
         */
        private val progress: View = view.findViewById(R.id.basket_delivery_progress)

        fun bind(item: UpsaleBasketItem.PriceWithDelivery) {
            subtotal.text = priceText(item.priceWithoutDelivery)
            // A negative amount is a delivery cost not known yet.
            delivery.text = if (item.deliveryCost.startsWith("-")) {
                context?.getString(R.string.header_delivery_not_included)
            } else {
                priceText(item.deliveryCost)
            }
            // A reused holder may still show the progress from an earlier g(), so binding always
            // returns to the finished state.
            f()
        }

        /** The delivery cost is known again. */
        fun f() {
            progress.visibility = View.GONE
            delivery.visibility = View.VISIBLE
        }

        /** The delivery cost is being recalculated. */
        fun g() {
            // INVISIBLE rather than GONE keeps the delivery text's space in the layout while the
            // progress shows.
            delivery.visibility = View.INVISIBLE
            progress.visibility = View.VISIBLE
        }
    }

    /** The total with delivery. */
    class e(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Not inner, since onBindViewHolder fills this text itself with the adapter's priceText.
         */
        val total: TextView = view.findViewById(R.id.basket_total)
    }

    private object Diff : DiffUtil.ItemCallback<UpsaleBasketItem>() {
        /**
         * Vouchers and products are the same row when their ids match, so a changed amount rebinds
         * that row; any other pair is the same row only when both are of one class and equal, so a
         * changed subtotal makes the delivery row a new row.
         */
        override fun areItemsTheSame(oldItem: UpsaleBasketItem, newItem: UpsaleBasketItem): Boolean = when {
            oldItem is UpsaleBasketItem.MoneyVoucherGift && newItem is UpsaleBasketItem.MoneyVoucherGift -> oldItem.id == newItem.id
            oldItem is UpsaleBasketItem.UpsaleGift && newItem is UpsaleBasketItem.UpsaleGift -> oldItem.id == newItem.id
            else -> oldItem::class == newItem::class && oldItem == newItem
        }

        /**
         * Contents compare by equals, so an item with the same id but any changed field is bound
         * again.
         */
        override fun areContentsTheSame(oldItem: UpsaleBasketItem, newItem: UpsaleBasketItem): Boolean = oldItem == newItem
    }

    /**
     * View type numbers; MAIN and PRODUCT inflate the same layout.
     */
    private companion object {
        const val MAIN = 0
        const val VOUCHER = 1
        const val PRODUCT = 2
        const val DELIVERY = 3
        const val TOTAL = 4
        const val SEPARATOR = 5
    }
}
