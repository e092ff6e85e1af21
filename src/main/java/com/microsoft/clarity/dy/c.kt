/*
 * Shows a mixed list of UpsellProduct and UpsaleGiftCard items in one RecyclerView. The row type
 * is picked at bind time from the item's class, so both kinds share one layout and one holder.
 * Both branches go through the private bind helper. A tap passes the item back through the
 * callback that matches its type.
 */
package com.microsoft.clarity.dy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCard
import il.co.ellevia.buyme.entities.gifts.UpsellProduct

/**
 * The extras bought with a sent gift, gift cards and products in one list (image, name, value); a
 * tap hands the product or the gift card to its callback.
 */
class c(
    private val context: Context,
    private val items: List<Any>,
    private val onProduct: (UpsellProduct) -> Unit,
    private val onGiftCard: (UpsaleGiftCard) -> Unit
) : RecyclerView.Adapter<c.a>() {

    /**
     * Finds the row's three views once per holder, so binding a recycled row does no further
     * lookups.
     */
    class a(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sent_upsell_image)
        val name: TextView = view.findViewById(R.id.sent_upsell_name)
        val value: TextView = view.findViewById(R.id.sent_upsell_value)
    }

    /**
     * Inflated with the parent for layout params but not attached, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        a(LayoutInflater.from(context).inflate(R.layout.item_sent_upsell, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: a, position: Int) {
        // Items that are neither type are not bound here and get no new click listener.
        when (val item = items[position]) {
            is UpsellProduct -> {
                bind(holder, item.image, item.imageAlt, item.name, item.value)
                // Setting a listener on each bind replaces the one from the row's last use, so the
                // tap reports the item now shown.
                holder.itemView.setOnClickListener { onProduct(item) }
            }
            is UpsaleGiftCard -> {
                bind(holder, item.image, item.altImage, item.name, item.value)
                holder.itemView.setOnClickListener { onGiftCard(item) }
            }
        }
    }

    private fun bind(holder: a, image: String?, alt: String?, name: String?, value: String?) {
        // Glide.with(view) ties the load to that view's lifecycle, and into() on a reused
        // ImageView replaces its earlier request.
        Glide.with(holder.image).load(image).into(holder.image)
        holder.image.contentDescription = alt
        holder.name.text = name
        // A null or empty value gives an empty text rather than a bare currency symbol. A value of
        // "150" becomes the symbol string followed by "150".
        holder.value.text = if (value.isNullOrEmpty()) "" else context.getString(R.string.nis_symbol) + value
    }
}
