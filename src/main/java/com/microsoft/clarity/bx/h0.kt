package com.microsoft.clarity.bx

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Pages of a product's image gallery: one image a page, described by its alt text. With
 * cropToFill the image fills its page (centre crop); otherwise it is fitted inside it. A tap on a
 * page hands its position to onImageClick.
 */
class h0(
    private val context: Context,
    private val images: List<Pair<String?, String?>>,
    private val cropToFill: Boolean,
    private val onImageClick: (Int?) -> Unit
) : RecyclerView.Adapter<h0.a>() {

    class a(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = if (cropToFill) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        return a(image)
    }

    override fun onBindViewHolder(holder: a, position: Int) {
        val (url, alt) = images[position]
        holder.image.contentDescription = alt
        Glide.with(context).load(url).into(holder.image)
        holder.image.setOnClickListener { onImageClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = images.size
}
