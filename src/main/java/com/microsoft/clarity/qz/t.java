package com.microsoft.clarity.qz;

import il.co.ellevia.buyme.entities.gifts.Gift;

/** Analytics values for gifts. */
public final class t {

    private t() {
    }

    /** The analytics "class" of a gift: "shippable product", "voucher" or "package"; null for none. */
    public static String a(Gift gift) {
        if (gift == null) {
            return null;
        }
        if (gift.getIsDelivery()) {
            return "shippable product";
        }
        return gift.isMoneyVoucher() ? "voucher" : "package";
    }
}
