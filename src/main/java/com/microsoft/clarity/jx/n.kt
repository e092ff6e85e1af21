/*
 * Shows a grid of brand logos from the list given to the constructor. Each cell is a plain
 * ImageView made in code, with the brand title as its description and the logo loaded through
 * Glide. A tap reports the brand and its current position to the listener from h; passing null to
 * h stops the reports.
 */
package com.microsoft.clarity.jx

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.entities.brands.Brand

/** The grid of brand logos on a business page; a tap hands the brand to the listener (h). */
class n(private val brands: List<Brand>) : RecyclerView.Adapter<n.a>() {

    /** Told which brand was tapped. */
    interface b {
        fun a(item: Brand, position: Int)
    }

    class a(val logo: ImageView) : RecyclerView.ViewHolder(logo)

    private var listener: b? = null

    fun h(listener: b?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a {
        val logo = ImageView(parent.context)
        // 72 dp in pixels, truncated: at density 3.0 each logo is 216 px tall.
        val size = (72 * parent.resources.displayMetrics.density).toInt()
        logo.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        logo.scaleType = ImageView.ScaleType.FIT_CENTER
        return a(logo)
    }

    override fun onBindViewHolder(holder: a, position: Int) {
        val brand = brands[position]
        holder.logo.contentDescription = brand.title
        Glide.with(holder.logo).load(brand.logo).into(holder.logo)
        // The listener is read on each tap, so one set or cleared later through h still takes
        // effect.
        holder.logo.setOnClickListener { listener?.a(brand, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = brands.size
}
