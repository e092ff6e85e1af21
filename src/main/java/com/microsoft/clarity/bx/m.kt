package com.microsoft.clarity.bx

/** The part an item plays in a cart (sent as platform, read back as a cart item's item_role). */
enum class m(private val code: Int) {
    MAIN(1),
    UPSALE_GIFT_CARD(2),
    UPSALE_PRODUCT(3);

    fun d(): Int = code
}
