package com.microsoft.clarity.ax

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid adapter of the animation test screen: one text row per item. The first row is the header
 * (view type 0, spanning the whole grid per HeaderSpanSizeLookup); the others are type 1.
 */
class a1(private val items: List<String>) : RecyclerView.Adapter<a1.a>() {

    class a(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text.setPadding(24, 24, 24, 24)
        return a(text)
    }

    override fun onBindViewHolder(holder: a, position: Int) {
        holder.text.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
