package com.microsoft.clarity.xy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.entities.gifts.Category
import il.co.ellevia.buyme.entities.home.GalleryDto
import il.co.ellevia.buyme.entities.home.HomePageDataAdapapterItem
import il.co.ellevia.buyme.entities.home.TipObject
import il.co.ellevia.buyme.entities.home.UpcomingEventDto

/**
 * The home page's rows, one line of text each. A tip runs its own action; a category, brand,
 * gift or upcoming event is opened through the host as an app link.
 */
class a(private val items: List<HomePageDataAdapapterItem>, private val listener: a_2?) :
    RecyclerView.Adapter<a.b>() {

    /** The host that follows the app links of the rows. */
    interface a_2 {
        fun j(url: String)
    }

    class b(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        /**
         * These are values of dataType. Only TYPE_BRAND is read here, to tell brand rows from gift
         * rows among GalleryDto items.
         */
        const val TYPE_TITLE = 0
        const val TYPE_TIP = 1
        const val TYPE_CATEGORY = 2
        const val TYPE_BRAND = 3
        const val TYPE_GIFT = 4
        const val TYPE_EVENT = 5
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].dataType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): b {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return b(view)
    }

    override fun onBindViewHolder(holder: b, position: Int) {
        val item = items[position]
        val data = item.objectx
        // Holders are recycled, so the listener is cleared first; otherwise a row taking the else
        // branch would keep the previous row's click action.
        holder.text.setOnClickListener(null)
        when (data) {
            is TipObject -> {
                holder.text.text = data.title
                holder.text.setOnClickListener(data.onClick)
            }
            is Category -> {
                holder.text.text = data.name
                holder.text.setOnClickListener { listener?.j("buyme://category?id=${data.id}") }
            }
            is GalleryDto -> {
                if (item.dataType == TYPE_BRAND) {
                    holder.text.text = data.supplierName
                    holder.text.setOnClickListener { listener?.j("buyme://store?id=${data.supplierId}") }
                } else {
                    // A null title falls back to the name.
                    holder.text.text = data.title ?: data.name
                    holder.text.setOnClickListener {
                        listener?.j("buyme://gift?supplier=${data.supplierId}&gift=${data.id}")
                    }
                }
            }
            is UpcomingEventDto -> {
                holder.text.text = data.recipientName + " " + data.name
                holder.text.setOnClickListener { listener?.j("buyme://eventreminders") }
            }
            else -> holder.text.text = data?.toString()
        }
    }
}
