/*
 * Declares the media kinds. getEntries hands out a Kotlin EnumEntries list built once from
 * values(), in declaration order.
 */
package il.co.ellevia.buyme.entities.purchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MEDIA_TYPE {
    AUDIO,
    VIDEO,
    IMAGE;

    private static final EnumEntries<MEDIA_TYPE> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MEDIA_TYPE> getEntries() {
        return $ENTRIES;
    }
}
