/*
 * Builds a vertical list in which each section row holds its own horizontal RecyclerView. Each
 * bind gives that RecyclerView a fresh CardAdapter built from the row's item list. The card
 * adapter draws categories and galleries the same way and routes a tap by the card's class and the
 * section's data type.
 */
package com.microsoft.clarity.tx

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.Category
import il.co.ellevia.buyme.entities.home.GalleryDto
import il.co.ellevia.buyme.entities.home.HomePageDataAdapapterItem
import il.co.ellevia.buyme.entities.home.HomePageDto

/**
 * Home-page sections, one row per item: type 1 best sellers and type 2 event galleries (each a
 * list of galleries), type 3 categories. A best seller is chosen through [e.p0], an event gallery
 * opened through [e.P], a category through [e.l]. While [p] is set a loading row follows the
 * sections. The home page's own further lists and click listener are passed empty by the lobby.
 */
class a(
    private val activity: Activity,
    private val items: MutableList<HomePageDataAdapapterItem>,
    private val homePage: HomePageDto,
    private val extraItems: ArrayList<Any>,
    private val homeListener: Any?,
    private val listener: e
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface e {
        fun l(category: Category)
        fun p0(galleryDto: GalleryDto, thumbnail: ImageView)
        fun P(galleryDto: GalleryDto)
    }

    private var loading = false

    /**
     * Changing the flag does not notify the adapter, so the loading row appears or goes only when
     * the caller next notifies.
     */
    fun p(loading: Boolean) {
        this.loading = loading
    }

    class Section(view: View) : RecyclerView.ViewHolder(view) {
        val list: RecyclerView = view.findViewById(R.id.group_lobby_section_list)
    }

    class Card(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.group_lobby_card_image)
        val name: TextView = view.findViewById(R.id.group_lobby_card_name)
    }

    /**
     * With loading set, 3 sections give 4 rows, and position 3 is the loading row.
     */
    override fun getItemCount() = items.size + if (loading) 1 else 0

    /**
     * Only the position past the sections, the loading row, gets type 1.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == 0) Section(inflater.inflate(R.layout.item_group_lobby_section, parent, false))
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_group_loading, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row binds nothing.
        if (holder !is Section) return
        val item = items[position]
        // A new layout manager and adapter on each bind resets the horizontal scroll of a recycled
        // row.
        holder.list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // objectx is cast without a check. A null value, or one that is not a list, throws here.
        holder.list.adapter = CardAdapter(item.dataType, item.objectx as List<*>)
    }

    /**
     * Inner so that it can use the outer activity and listener.
     */
    private inner class CardAdapter(private val type: Int, private val cards: List<*>) : RecyclerView.Adapter<Card>() {
        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Card(LayoutInflater.from(activity).inflate(R.layout.item_group_lobby_card, parent, false))

        override fun onBindViewHolder(holder: Card, position: Int) {
            val card = cards[position]
            // The branch depends on the card's class, not on type, so a category in any section
            // opens through l.
            if (card is Category) {
                holder.name.text = card.name
                Glide.with(activity).load(card.image).into(holder.image)
                holder.itemView.setOnClickListener { listener.l(card) }
            } else if (card is GalleryDto) {
                holder.name.text = card.name
                Glide.with(activity).load(card.image).into(holder.image)
                holder.itemView.setOnClickListener {
                    // Only type 1 sections pass the card's image view along with the gallery.
                    // Other types call P with the gallery alone.
                    if (type == 1) listener.p0(card, holder.image) else listener.P(card)
                }
            }
        }
    }
}
