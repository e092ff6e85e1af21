package com.microsoft.clarity.lx

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over a fixed list of values: a subclass makes the rows (i) and shows a value in a
 * row (g); h runs on each row just made, before it is returned.
 */
abstract class e<T>(context: Context, private val data: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun i(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun g(holder: RecyclerView.ViewHolder, value: T, position: Int)

    /** A row just made for parent; rows are kept as the subclass made them unless it overrides this. */
    open fun h(holder: RecyclerView.ViewHolder, parent: ViewGroup) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        i(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        g(holder, data[position], position)
    }

    override fun getItemCount(): Int = data.size
}
