/*
 * Shows one recommended category from the arguments packed by b: its name, content text, image and
 * a row of place logos. Each item of the category inflates one logo view, with altImage as the
 * description and the logo URL loaded through Glide. When the category argument is missing, the
 * texts stay empty and no logos are added.
 */
package com.microsoft.clarity.hy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.BottomSheetBase
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory

/** The details of a recommended category: its picture, name, text and the logos of its places. */
class i : BottomSheetBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_recommendation_details, container, false)
        // Can be null when b was not used, so every read below goes through a safe call.
        val category = requireArguments().getParcelable<RecommendedCategory>(ARG_CATEGORY)
        root.findViewById<TextView>(R.id.recommendation_name).text = category?.name
        root.findViewById<TextView>(R.id.recommendation_content).text = category?.content
        val image = root.findViewById<ImageView>(R.id.recommendation_image)
        // Without an image URL the view keeps whatever the layout gives it.
        category?.image?.let { Glide.with(image).load(it).into(image) }
        val logos = root.findViewById<LinearLayout>(R.id.recommendation_logos)
        category?.items.orEmpty().forEach { item ->
            val logo = inflater.inflate(R.layout.item_recommendation_logo, logos, false) as ImageView
            logo.contentDescription = item.altImage
            item.logo?.let { Glide.with(logo).load(it).into(logo) }
            logos.addView(logo)
        }
        return root
    }

    companion object {
        private const val ARG_CATEGORY = "category"

        /** The sheet's fragment tag. */
        @JvmStatic
        fun a(): String = i::class.java.name

        @JvmStatic
        fun b(category: RecommendedCategory): i = i().apply {
            // The category travels as a Parcelable, so the sheet can be rebuilt from its arguments
            // alone.
            arguments = Bundle().apply { putParcelable(ARG_CATEGORY, category) }
        }
    }
}
