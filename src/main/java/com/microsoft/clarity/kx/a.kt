/*
 * Fills a RecyclerView with the supplier's HTML description as row 0 and one gift row after it for
 * each item, so adapter position p shows items[p - 1]. Each gift row is a vertical stack of an
 * image, a title, an amount field and a buy button, and the bind step finds them by child index.
 * The order in which onCreateViewHolder adds the children must therefore match the indexes that
 * onBindViewHolder reads. The buy button reaches a_2 only after the typed amount passes its
 * checks, while a tap on the row always reaches a_2.
 */
package com.microsoft.clarity.kx

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.GiftType
import il.co.ellevia.buyme.entities.gifts.Supplier

/**
 * A business page's list: the business's description first, then its gifts (items, at positions
 * 1 and on). A tap on a gift opens it (a_2.h); the business's gift card takes an amount and is added
 * to the cart with it (a_2.b0).
 */
class a(
    private val context: Context,
    private val supplier: Supplier,
    private val items: List<Gift>,
    private val listener: a_2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told when a gift is put in the cart or opened. */
    interface a_2 {
        fun b0(gift: Gift, position: Int, supplierName: String)
        fun h(position: Int, gift: Gift, voucherImage: ImageView)
    }

    private class Row(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One extra row holds the description, so an empty gift list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Type 0 is the description row and type 1 is every gift row, and onCreateViewHolder builds a
     * different view for each type.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 0) TextView(context) else LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val density = context.resources.displayMetrics.density
            // The image height is 160 dp in pixels, so at density 2.0 it is 320 px.
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (160 * density).toInt()))
            addView(TextView(context))
            addView(EditText(context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                hint = context.getString(R.string.business_gift_card_amount_hint)
            })
            addView(Button(context).apply { text = context.getString(R.string.business_gift_card_buy) })
        }
        // RecyclerView needs its own LayoutParams on each row root. Both row types fill the width
        // and wrap their height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Row(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder.itemView as TextView).text =
                HtmlCompat.fromHtml(supplier.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            return
        }
        // This skips the description row, so position 3 reads items[2].
        val gift = items[position - 1]
        val row = holder.itemView as LinearLayout
        val image = row.getChildAt(0) as ImageView
        val amount = row.getChildAt(2) as EditText
        val buy = row.getChildAt(3)
        // When the gift has no image, the supplier's image is loaded instead.
        Glide.with(context).load(gift.image ?: supplier.image).into(image)
        (row.getChildAt(1) as TextView).text = gift.title ?: gift.name
        val isGiftCard = gift.innerType == GiftType.GIFT_CARD.code
        // Only gift cards show the amount field and the buy button. A recycled row gets both
        // visibilities set again on each bind.
        amount.visibility = if (isGiftCard) View.VISIBLE else View.GONE
        buy.visibility = amount.visibility
        buy.setOnClickListener {
            // Empty or non-numeric text, such as "abc", gives null and is rejected below, while
            // "12.5" gives 12.5.
            val value = amount.text.toString().toDoubleOrNull()
            val min = gift.min
            val max = gift.max
            // The amount has to lie within the card's limits, where it has them.
            if (value == null || value <= 0 || (min != null && value < min) || (max != null && value > max)) {
                amount.error = context.getString(R.string.business_gift_card_amount_missing)
                return@setOnClickListener
            }
            // The amount is written into the list's Gift object before the listener is called, so
            // the listener can read it from gift.value.
            gift.value = value
            // The position is read at tap time and counts the description row, so the first gift
            // reports 1.
            listener.b0(gift, holder.bindingAdapterPosition, supplier.name)
        }
        // The row's ImageView is handed over along with the gift.
        row.setOnClickListener { listener.h(holder.bindingAdapterPosition, gift, image) }
    }
}
