package com.microsoft.clarity.jx

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.entities.brands.Category

/**
 * Category chips of the accepted-brands page. A tap hands the category to onCategoryClick; the
 * chosen category (p) is shown bold and selected.
 */
class b(private val onCategoryClick: (Category?) -> Unit) :
    ListAdapter<Category, b.a>(object : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    }) {

    class a(val chip: TextView) : RecyclerView.ViewHolder(chip)

    private var selected: Category? = null

    /** Position of the chosen category in the list, -1 with none. */
    fun l(): Int = currentList.indexOfFirst { it.id == selected?.id }

    /** Redraws the chip at position, if any. */
    fun o(position: Int) {
        if (position in 0 until itemCount) notifyItemChanged(position)
    }

    /** Sets the chosen category (null: none). */
    fun p(category: Category?) {
        selected = category
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a {
        val chip = TextView(parent.context)
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        chip.setPadding(pad, pad / 2, pad, pad / 2)
        return a(chip)
    }

    override fun onBindViewHolder(holder: a, position: Int) {
        val category = getItem(position)
        val chosen = category.id == selected?.id
        holder.chip.text = category.name
        holder.chip.isSelected = chosen
        holder.chip.setTypeface(null, if (chosen) Typeface.BOLD else Typeface.NORMAL)
        holder.chip.setOnClickListener { onCategoryClick(category) }
    }
}
