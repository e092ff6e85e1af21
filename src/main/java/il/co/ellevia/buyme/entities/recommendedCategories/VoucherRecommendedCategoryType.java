/*
 * Lists two recommendation kinds, and builds a Kotlin EnumEntries list once from values() so
 * getEntries() can return it without copying.
 */
package il.co.ellevia.buyme.entities.recommendedCategories;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VoucherRecommendedCategoryType {
    SUPPLIER, CATEGORY;

    @NotNull
    public static EnumEntries<VoucherRecommendedCategoryType> getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
