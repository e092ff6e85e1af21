package il.co.ellevia.buyme.bottomsheets

import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCardMeta

/**
 * A row of the basket sheet (UpsaleBasketBottomSheet, adapter com.microsoft.clarity.ay.a). Prices
 * are already formatted, without the currency sign.
 */
abstract class UpsaleBasketItem {

    /** The gift the purchase started with. */
    data class MainGift(val gift_name: String, val image_url: String, val price: String) : UpsaleBasketItem()

    /** A gift card added to the basket; its amount can be changed within meta's range. */
    data class MoneyVoucherGift(
        val id: UInt,
        val name: String,
        val image_url: String,
        val price: String,
        val meta: UpsaleGiftCardMeta?,
        val editMode: Boolean = false
    ) : UpsaleBasketItem()

    /** A product added to the basket. */
    data class UpsaleGift(val id: UInt, val gift_name: String, val image_url: String, val price: String) : UpsaleBasketItem()

    /** The total of the items, and the delivery cost (negative while unknown). */
    data class PriceWithDelivery(val priceWithoutDelivery: String, val deliveryCost: String) : UpsaleBasketItem()

    /** What the basket costs with delivery. */
    data class TotalPrice(val sum: String) : UpsaleBasketItem()

    /** A line between two rows. */
    object Separator : UpsaleBasketItem()
}
