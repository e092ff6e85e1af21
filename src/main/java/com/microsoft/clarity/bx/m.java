package com.microsoft.clarity.bx;

/**
 * The role of an item added to the cart (sent as its platform and read back as item_role): the
 * item bought, or a gift card or product added to it as an upsale.
 */
public enum m {
    MAIN(1),
    UPSALE_GIFT_CARD(2),
    UPSALE_PRODUCT(3);

    private final int role;

    m(int role) {
        this.role = role;
    }

    public int d() {
        return role;
    }
}
