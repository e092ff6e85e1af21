/*
 * Defines the closed set of row variants a bottom sheet list can hold, from a separator to price
 * rows and gift cards. Prices travel as preformatted strings, and only the money voucher keeps a
 * mutable price and exposes range bounds.
 */
package il.co.ellevia.buyme.bottomsheets

import il.co.ellevia.buyme.entities.gifts.MoneyRange
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCardMeta

sealed interface BottomSheetItem {

    data object Separator : BottomSheetItem

    data class MainGift(val name: String, val imageUrl: String, val price: String) :
        BottomSheetItem

    data class UpsaleGift(
        val id: UInt,
        val name: String,
        val imageUrl: String,
        val price: String,
    ) :
        BottomSheetItem

    data class PriceWithDelivery(val price: String, val deliveryPrice: String) :
        BottomSheetItem

    data class TotalPrice(val price: String) :
        BottomSheetItem

    data class MoneyVoucherGift(
        val id: UInt,
        val name: String,
        val imageUrl: String,
        var price: String,
        val editingModeEnabled: Boolean = false,
        val meta: UpsaleGiftCardMeta?
    ) :
        BottomSheetItem, MoneyRange {
        /**
         * Both bounds come from meta through toInt, so with meta null this and getMin both return
         * null rather than any default bound.
         */
        override fun getMax(): Int?
            {
                return meta?.max?.toInt()
            }

        override fun getMin(): Int?
            {
                return meta?.min?.toInt()
            }

    }

}
