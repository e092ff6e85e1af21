/*
 * Two gift kinds whose integer codes are stored in a gift's inner type.
 */
package il.co.ellevia.buyme.entities.gifts;

public enum GiftType {
    GIFT_CARD(1),
    GIFT_FIXED(0);

    private final int code;

    private GiftType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
