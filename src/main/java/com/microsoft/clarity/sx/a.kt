/*
 * Drives a RecyclerView of search results from the list it is given, which the adapter only reads.
 * A scroll listener attached at construction decides when to ask for the next page number. Row
 * taps report the bound item through c.
 */
package com.microsoft.clarity.sx

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.search.SearchItem

/**
 * Search results, one row per item (image, name, value); a null item is the loading row of the
 * next page. Scrolling to the end of the list asks for the next page through the callback given
 * to [g], once per growth of the list, so a page that adds nothing ends the paging.
 */
class a(
    private val context: Context,
    private val items: ArrayList<SearchItem?>,
    private val listener: c,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface c {
        fun W(value: SearchItem)
    }

    /**
     * g should be set before the list can reach its end, since a request fired while this is null
     * still advances page and requestedAt.
     */
    private var onLoadMore: ((Int) -> Unit)? = null
    /**
     * Page 1 counts as already loaded, so the first request asks for 2.
     */
    private var page = 1
    /**
     * List size at the last request. With 20 items a request fires at 20, and no other fires until
     * the list holds more than 20.
     */
    private var requestedAt = 0

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val count = items.size
                // Requiring a non-null last item keeps a request from firing while the loading row
                // is the last entry.
                if (count > requestedAt && items[count - 1] != null
                    && manager.findLastVisibleItemPosition() >= count - 1) {
                    requestedAt = count
                    page++
                    onLoadMore?.invoke(page)
                }
            }
        })
    }

    fun g(onLoadMore: (Int) -> Unit) {
        this.onLoadMore = onLoadMore
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.group_search_item_image)
        val name: TextView = view.findViewById(R.id.group_search_item_name)
        val value: TextView = view.findViewById(R.id.group_search_item_value)
    }

    override fun getItemCount() = items.size

    /**
     * A null entry gets type 1 (loading row), any other entry type 0 (result row).
     */
    override fun getItemViewType(position: Int) = if (items[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) Row(inflater.inflate(R.layout.item_group_search_result, parent, false))
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_group_loading, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Loading rows have no data to bind.
        if (holder !is Row || item == null) return
        holder.name.text = item.name
        // A null value leaves the field blank instead of formatting it with text_with_nis_symbol.
        holder.value.text = if (item.value == null) "" else
            context.getString(R.string.text_with_nis_symbol, com.microsoft.clarity.ty.a.a(context, item.value))
        Glide.with(context).load(item.image).into(holder.image)
        // The listener captures the bound item, not the position, so it reports the item shown at
        // bind time.
        holder.itemView.setOnClickListener { listener.W(item) }
    }
}
