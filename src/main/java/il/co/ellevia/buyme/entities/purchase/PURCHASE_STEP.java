/*
 * Declares the purchase step constants. getEntries returns a Kotlin EnumEntries list built once
 * from values(), so reordering the constants changes both that list and their ordinals.
 */
package il.co.ellevia.buyme.entities.purchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PURCHASE_STEP {
    EDIT_NICKNAME,
    CHOOSE_EVENT,
    UPLOAD_MEDIA,
    WRITE_MSG,
    HOW_TO_SEND,
    PAYMENT,
    ADDRESS_INPUT,
    SELECT_TIME_SLOT;

    private static final EnumEntries<PURCHASE_STEP> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PURCHASE_STEP> getEntries() {
        return $ENTRIES;
    }
}
