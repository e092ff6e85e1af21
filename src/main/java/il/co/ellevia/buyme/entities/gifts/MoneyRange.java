/*
 * Exposes an optional minimum and maximum amount, and either may be null.
 */
package il.co.ellevia.buyme.entities.gifts;

import org.jetbrains.annotations.Nullable;

public interface MoneyRange {

    @Nullable
    Integer getMax();
    @Nullable
    Integer getMin();

}
