package il.co.ellevia.buyme.entities.gifts;

import com.microsoft.clarity.u50.l;

/**
 * Uses Integer rather than int, so either bound may be absent.
 */
public interface MoneyRange {

    @l
    Integer getMax();
    @l
    Integer getMin();

}
