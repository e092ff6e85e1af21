/*
 * Enum of item kinds, each carrying an int code: PRODUCT is 3 and VOUCHER is 1.
 */
package il.co.ellevia.buyme.entities.purchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ItemType {
    PRODUCT(3),VOUCHER(1);
     /**
      * Built once from values() and returned by getEntries, in declaration order.
      */
     private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
     private final int type;

    ItemType(int type) {
        this.type = type;
    }

    @NotNull
    public static EnumEntries<ItemType> getEntries() {
        return $ENTRIES;
    }

    public final int getType() {
        return this.type;
    }

}
