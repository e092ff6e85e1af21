/*
 * Describes an upsale gift card by id, display texts, images and categories, and serves as a
 * MoneyRange whose bounds are read from its meta.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import kotlin.UInt
import kotlinx.parcelize.Parcelize
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory

/**
 * Only chosen and supplierLogo are mutable; the rest are fixed at construction.
 */
@Parcelize
data class UpsaleGiftCard(
    val id: UInt,
    val type: String?,
    val meta: UpsaleGiftCardMeta?,
    val name: String?,
    val description: String?,
    val image: String?,
    val altImage: String?,
    val recommendedCategories: List<RecommendedCategory>?,
    val value: String?,
    var chosen: Boolean = false,
    var supplierLogo: String? = null,
    val shortToken: String?
) : Parcelable, MoneyRange, UpsaleItem {

    /**
     * Null when meta or its min is null, otherwise min converted by toInt.
     */
    override fun getMin(): Int? = meta?.min?.toInt()
    override fun getMax(): Int? = meta?.max?.toInt()

}
