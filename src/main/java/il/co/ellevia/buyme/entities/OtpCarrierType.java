/*
 * Two carrier kinds, TEXT and VOICE, each holding a lowercase string id returned by getId.
 * getEntries returns a Kotlin EnumEntries list built once from values().
 */
package il.co.ellevia.buyme.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OtpCarrierType {

    TEXT("text"),
    VOICE("voice")

    ;

    private static final EnumEntries<OtpCarrierType> ENTRIES = EnumEntriesKt.enumEntries(OtpCarrierType.values());

    @NotNull
    private final String id;

    OtpCarrierType( @NotNull String id) {
        this.id = id;
    }

    @NotNull
    public static EnumEntries<OtpCarrierType> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getId() {
        return id;
    }
}
