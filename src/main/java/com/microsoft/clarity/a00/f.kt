package com.microsoft.clarity.a00

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.microsoft.clarity.oy.y

import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.search.Filters
import il.co.ellevia.buyme.entities.search.SearchItem
import il.co.ellevia.buyme.entities.search.SearchResult

/**
 * The results screen of a search: looks the query up (first page of the search listing) and shows
 * the names of the items found in a list inside the screen's root.
 */
class f(activity: BaseActivity, binding: y, query: String) {

    init {
        val filters = Filters()
        filters.query = query
        binding.root.addView(searchList(activity, filters))
    }

    companion object {
        /**
         * A list of the names of the items that a search listing (its first page) finds for the
         * filters; onResult is handed the listing once it is shown.
         */
        @JvmStatic
        fun searchList(activity: BaseActivity, filters: Filters, onResult: (SearchResult) -> Unit = {}): RecyclerView {
            val items = ArrayList<SearchItem>()
            val list = RecyclerView(activity)
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = items[position].name
                }

                override fun getItemCount() = items.size
            }
            com.microsoft.clarity.vz.i(activity).L0(filters, 1, object : com.microsoft.clarity.vz.e(activity, true) {
                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)
                    val result = Gson().fromJson(response, SearchResult::class.java) ?: return
                    items.clear()
                    result.items?.let { items.addAll(it) }
                    list.adapter?.notifyDataSetChanged()
                    onResult(result)
                }
            })
            return list
        }
    }
}
