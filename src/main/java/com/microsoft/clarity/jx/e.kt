/*
 * Adapts the mixed rows of the accepted-brands list. getItemViewType maps each row class to a view
 * type, and onCreateViewHolder builds that type's views in code. onBindViewHolder then finds the
 * parts by child index and wires them to the four constructor callbacks. The diff callback matches
 * brands by id and any other row by class alone.
 */
package com.microsoft.clarity.jx

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.brands.Category

/**
 * Rows of the accepted-brands list. View types: 0 top blank row (p), 1 brand, 2 filter row (q),
 * 3 sub-category chips (o), 4 no results (r).
 */
class e(
    private val onBrandClick: (Brand) -> Unit,
    private val onSubCategoryClick: (Category.SubCategory) -> Unit,
    private val onOnlineRedeemToggle: (Boolean) -> Unit,
    private val onClearAll: () -> Unit
) : ListAdapter<a, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<a>() {
    /**
     * Brands match by id; any other pair matches when the classes are equal. For example, q(12,
     * false, true) and q(5, false, true) count as the same row, so the filter row is rebound in
     * place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: a, newItem: a) =
        if (oldItem is Brand && newItem is Brand) oldItem.id == newItem.id else oldItem.javaClass == newItem.javaClass

    /**
     * The data-class rows p, q and o compare all their fields, and r is a single object, so a
     * changed count or height triggers a rebind.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: a, newItem: a) = oldItem == newItem
}) {

    private class Row(view: View) : RecyclerView.ViewHolder(view)

    // Brand and any other row class fall to type 1, but only Brand is filled in by
    // onBindViewHolder.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is p -> 0
        is q -> 2
        is o -> 3
        is r -> 4
        else -> 1
    }

    // The views are built in code, so onBindViewHolder depends on child order. A brand row is
    // image at 0 and title at 1. A filter row is count at 0, switch at 1 and clear-all at 2.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            0 -> View(context)
            1 -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Full width and a fixed 96 dp height, converted by dp.
                addView(ImageView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 96)))
                addView(TextView(context))
            }
            2 -> LinearLayout(context).apply {
                // Zero width with weight 1 lets the count take the leftover space, pushing the
                // switch and clear-all to the end.
                addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(SwitchCompat(context).apply { text = context.getString(R.string.supplier_accept_online_redeem) })
                addView(TextView(context).apply { text = context.getString(R.string.supplier_accept_clear_all) })
            }
            // The chip strip is the scroll view's only child, which is found again in bind with
            // getChildAt(0).
            3 -> HorizontalScrollView(context).apply { addView(LinearLayout(context)) }
            else -> TextView(context).apply { text = context.getString(R.string.supplier_accept_no_results) }
        }
        // Every row spans the list's width and wraps its height; only p changes its height later,
        // in bind.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Row(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The p branch sets the height in pixels. r has no branch because its text is fixed at
        // creation.
        when (val item = getItem(position)) {
            is p -> view.layoutParams = view.layoutParams.apply { height = item.height }
            is Brand -> {
                val row = view as LinearLayout
                val logo = row.getChildAt(0) as ImageView
                Glide.with(logo).load(item.logo).into(logo)
                (row.getChildAt(1) as TextView).text = item.title
                // The click listener is set on every bind, so a recycled row reports the brand it
                // now shows.
                row.setOnClickListener { onBrandClick(item) }
            }
            is q -> {
                val row = view as LinearLayout
                (row.getChildAt(0) as TextView).text =
                    view.context.getString(R.string.supplier_accept_results_count, item.count)
                val toggle = row.getChildAt(1) as SwitchCompat
                // The listener is cleared before isChecked is restored, so rebinding a recycled
                // row does not fire onOnlineRedeemToggle; only a user's change reaches it.
                toggle.setOnCheckedChangeListener(null)
                toggle.isChecked = item.onlineRedeem
                toggle.setOnCheckedChangeListener { _, checked -> onOnlineRedeemToggle(checked) }
                val clear = row.getChildAt(2)
                // Clear-all appears only while filters are active, and GONE gives its space back
                // to the count.
                clear.visibility = if (item.hasActiveFilters) View.VISIBLE else View.GONE
                clear.setOnClickListener { onClearAll() }
            }
            is o -> {
                val chips = (view as HorizontalScrollView).getChildAt(0) as LinearLayout
                // The old chips are removed first, so a recycled row does not pile up the chips of
                // earlier binds.
                chips.removeAllViews()
                for (sub in item.subCategories) {
                    chips.addView(TextView(view.context).apply {
                        // 12 dp at density 2.0 gives 24 px of side padding and 12 px of top and
                        // bottom padding.
                        val pad = dp(context, 12)
                        setPadding(pad, pad / 2, pad, pad / 2)
                        text = sub.name
                        isSelected = sub.isSelected
                        setTypeface(null, if (sub.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        setOnClickListener { onSubCategoryClick(sub) }
                    })
                }
            }
        }
    }

    // Multiplies by the screen density and truncates: 96 at density 2.75 gives 264 px.
    private fun dp(context: android.content.Context, value: Int) = (value * context.resources.displayMetrics.density).toInt()
}
