/*
 * Binds the rows of a selection site to views chosen by each item's type. Header and info rows
 * read the link, the value and the count set through r, s and t. Gift rows read their own
 * GiftLinkItem. The category row wraps its names in a filter adapter made once and then kept.
 * Choosing a gift reports L() with the row's current position, the remove button reports
 * onDelete(), and the category adapter reports to the listener given here. A null item becomes an
 * empty type 0 row.
 */
package com.microsoft.clarity.qx

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.microsoft.clarity.yz.t
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.InstitutionGiftAdapterData
import il.co.ellevia.buyme.entities.purchase.Link
import il.co.ellevia.buyme.entities.purchase.link.GiftLinkItem

/**
 * The rows of a selection site (gift link), by InstitutionGiftAdapterData.type: 2, 3 and 10 the
 * link's header (logo, title, to whom and from whom), 4 its description, value and remove button,
 * 5 a gift to choose, 6 the number of gifts shown, 7 the category filter, 8 a picture-only row.
 */
class e(
    private val context: Context,
    private val items: List<InstitutionGiftAdapterData?>,
    recyclerView: RecyclerView,
    private val listener: f,
    private val categoryListener: t<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told of a chosen gift and of the remove button. */
    interface f {
        /**
         * Gets the chosen gift and its position in the list at click time, which can be
         * RecyclerView.NO_POSITION if the row is leaving.
         */
        fun L(position: Int, giftItem: GiftLinkItem)
        fun onDelete()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var link: Link? = null
    private var originalValue: Double? = null
    private var shownCount = 0
    private var categories: com.microsoft.clarity.cy.e? = null

    init {
        // Change animations are off for this list.
        recyclerView.itemAnimator = null
    }

    /** The link whose header rows are shown. */
    fun r(link: Link?) {
        this.link = link
    }

    /** The value of each gift of the link. */
    fun s(originalValue: Double?) {
        this.originalValue = originalValue
    }

    /** The number of gifts listed, for the count row. */
    fun t(count: Int) {
        shownCount = count
    }

    /** The category filter of the type 7 row, once that row was shown. */
    fun k(): com.microsoft.clarity.cy.e? = categories

    override fun getItemCount() = items.size

    /**
     * A null item maps to type 0, which falls to the plain TextView branch and is left empty when
     * bound.
     */
    override fun getItemViewType(position: Int) = items[position]?.type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = when (viewType) {
            // Types 2, 3 and 10 share one header layout and the same binding.
            2, 3, 10 -> inflater.inflate(R.layout.item_institution_header, parent, false)
            4 -> inflater.inflate(R.layout.item_institution_info, parent, false)
            5 -> inflater.inflate(R.layout.item_institution_gift, parent, false)
            // The category row is a horizontal list made in code; its adapter is attached when the
            // row is bound.
            7 -> RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            8 -> ImageView(context).apply { adjustViewBounds = true }
            else -> TextView(context)
        }
        // Views made in code have no layout params, unlike the inflated ones, so they get full
        // width and their own height.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items keep whatever their view already shows.
        val row = items[position] ?: return
        val view = holder.itemView
        when (row.type) {
            2, 3, 10 -> {
                val logo = view.findViewById<ImageView>(R.id.institution_header_logo)
                // With no link, every header field loads or shows null.
                Glide.with(logo).load(link?.logo).into(logo)
                view.findViewById<TextView>(R.id.institution_header_title).text = link?.activityNameSelection
                // Names that are null are dropped before joining, so only the recipient gives that
                // name alone, and neither gives an empty text.
                view.findViewById<TextView>(R.id.institution_header_names).text =
                    listOfNotNull(link?.recipientName, link?.workplaceName).joinToString(" \u2022 ")
            }
            4 -> {
                view.findViewById<TextView>(R.id.institution_info_description).text = link?.description
                view.findViewById<TextView>(R.id.institution_info_value).text =
                    originalValue?.let { "\u20aa" + com.microsoft.clarity.ty.a.a(context, it) } ?: ""
                val remove = view.findViewById<View>(R.id.institution_info_remove)
                // The remove button shows only for a link whose isBound is true.
                remove.visibility = if (link?.isBound == true) View.VISIBLE else View.GONE
                remove.setOnClickListener { listener.onDelete() }
            }
            5 -> {
                // Type 5 rows must carry a GiftLinkItem as data, or the cast throws.
                val item = row.data as GiftLinkItem
                val image = view.findViewById<ImageView>(R.id.institution_gift_image)
                Glide.with(image).load(item.image).into(image)
                // The name is shown, or the title when the name is null.
                view.findViewById<TextView>(R.id.institution_gift_name).text = item.name ?: item.title
                view.findViewById<TextView>(R.id.institution_gift_supplier).text = item.suppliersName
                // The position is read when tapped, so it stays right after rows above are added
                // or removed.
                view.setOnClickListener { listener.L(holder.bindingAdapterPosition, item) }
            }
            // Shows the count last set through t.
            6 -> (view as TextView).text = context.getString(R.string.institution_gifts_count, shownCount)
            7 -> {
                // Each non-null name maps to its index among the non-null names, in list order:
                // ["A", null, "B"] gives A=0 and B=1, and a repeated name keeps its last index.
                val names = LinkedHashMap<String, Int>()
                @Suppress("UNCHECKED_CAST")
                (row.data as List<String?>).filterNotNull().forEachIndexed { i, name -> names[name] = i }
                // The filter adapter is made on the first bind and reused after that, so data on
                // later binds of this row is ignored; k() returns null until then.
                val adapter = categories ?: com.microsoft.clarity.cy.e(context, names, categoryListener).also {
                    it.p(context.getString(R.string.all))
                    categories = it
                }
                (view as RecyclerView).adapter = adapter
            }
            // Type 8 rows carry the picture's address as a String, which may be null.
            8 -> Glide.with(view).load(row.data as String?).into(view as ImageView)
        }
    }
}
