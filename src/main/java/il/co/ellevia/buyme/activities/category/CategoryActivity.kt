package il.co.ellevia.buyme.activities.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.search.Filters
import il.co.ellevia.buyme.entities.search.SearchItem
import il.co.ellevia.buyme.entities.search.SearchResult

/** A category's listing: loads the category's items by id and shows their names under its name. */
class CategoryActivity : BaseActivity() {

    private val items = ArrayList<SearchItem>()
    private lateinit var list: RecyclerView

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"

        @JvmStatic
        fun start(context: Context, categoryId: String) {
            context.startActivity(Intent(context, CategoryActivity::class.java).putExtra(EXTRA_CATEGORY_ID, categoryId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = items[position].name
            }

            override fun getItemCount() = items.size
        }
        setContentView(list)

        val filters = Filters()
        filters.category = intent.getStringExtra(EXTRA_CATEGORY_ID)?.toIntOrNull()
        analyticsTracker.L0(filters, 1, object : com.microsoft.clarity.vz.e(this, true) {
            override fun j(call: okhttp3.Call?, response: String?) {
                super.j(call, response)
                val result = com.google.gson.Gson().fromJson(response, SearchResult::class.java) ?: return
                result.header?.name?.let { title = it }
                items.clear()
                result.items?.let { items.addAll(it) }
                list.adapter?.notifyDataSetChanged()
            }
        })
    }
}
