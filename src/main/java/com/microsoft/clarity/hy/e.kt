/*
 * Builds a bottom sheet from the arguments that b packs. It adds one row per recommended category.
 * When the brands flag is set, it also adds one row per brand, parsed from the server reply for
 * the supplier id. Category rows are added in onCreateView before the request is made, so brand
 * rows always follow them. A tap on any row passes its item to the listener set with M4 and then
 * dismisses the sheet, while a gives the tag to show it under.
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
import com.google.gson.Gson
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.BottomSheetBase
import il.co.ellevia.buyme.entities.brands.AcceptedSuppliers
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategorySelectable

/**
 * The sheet of recommendations the buyer can attach to the greeting: the supplier's recommended
 * categories and, when the supplier shows brands, the brands that accept its card (loaded from the
 * server). A tap hands the choice to the listener (M4), marked as picked in the sheet, and closes it.
 */
class e : BottomSheetBase() {

    /**
     * Null until M4 is called; without it a tap still closes the sheet but reports nothing.
     */
    private var listener: ((RecommendedCategorySelectable, Boolean) -> Unit)? = null

    /** Told of the category or brand picked. */
    fun M4(listener: (RecommendedCategorySelectable, Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it sits in
        // onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_recommendations, container, false)
        val list = root.findViewById<LinearLayout>(R.id.recommendations_list)
        val args = requireArguments()
        // orEmpty turns a missing categories list into no rows instead of a failure.
        args.getParcelableArrayList<RecommendedCategory>(ARG_CATEGORIES).orEmpty().forEach { category ->
            addRow(inflater, list, category.name, category.image, category)
        }
        // getBoolean defaults to false, so a sheet built without the flag makes no server call.
        if (args.getBoolean(ARG_DISPLAY_BRANDS)) {
            loadBrands(inflater, list, args.getInt(ARG_SUPPLIER_ID))
        }
        return root
    }

    private fun loadBrands(inflater: LayoutInflater, list: LinearLayout, supplierId: Int) {
        // The reply arrives in j as the raw response string, which is parsed into
        // AcceptedSuppliers below.
        com.microsoft.clarity.vz.i(requireContext()).f0(supplierId, object : com.microsoft.clarity.vz.e(context, false) {
            override fun j(call: okhttp3.Call?, response: String?) {
                super.j(call, response)
                // The reply can arrive after the sheet was closed; isAdded stops rows from being
                // added to a view that is no longer shown.
                if (!isAdded) return
                // A null parse result or a missing brands list adds nothing, because the safe call
                // and orEmpty both end in an empty list.
                Gson().fromJson(response, AcceptedSuppliers::class.java)?.brands.orEmpty().forEach { brand ->
                    addRow(inflater, list, brand.title, brand.mainPic, brand)
                }
            }
        })
    }

    private fun addRow(inflater: LayoutInflater, list: LinearLayout, name: String?, image: String?, item: RecommendedCategorySelectable) {
        val row = inflater.inflate(R.layout.item_recommendation, list, false)
        row.findViewById<TextView>(R.id.recommendation_name).text = name
        val imageView = row.findViewById<ImageView>(R.id.recommendation_image)
        // A null or empty image URL leaves the image view as inflated, with no Glide request.
        if (!image.isNullOrEmpty()) {
            Glide.with(imageView).load(image).into(imageView)
        }
        row.setOnClickListener {
            // The listener is told first, so it gets the item before dismiss starts closing the
            // sheet.
            listener?.invoke(item, true)
            dismiss()
        }
        list.addView(row)
    }

    companion object {
        private const val ARG_CATEGORIES = "categories"
        private const val ARG_SUPPLIER_ID = "supplier_id"
        private const val ARG_DISPLAY_BRANDS = "display_brands"

        /** The sheet's fragment tag. */
        @JvmStatic
        fun a(): String = e::class.java.name

        @JvmStatic
        fun b(categories: List<RecommendedCategory>, supplierId: Int, displayBrands: Boolean): e = e().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList because putParcelableArrayList takes only
                // that type.
                putParcelableArrayList(ARG_CATEGORIES, ArrayList(categories))
                putInt(ARG_SUPPLIER_ID, supplierId)
                putBoolean(ARG_DISPLAY_BRANDS, displayBrands)
            }
        }
    }
}
