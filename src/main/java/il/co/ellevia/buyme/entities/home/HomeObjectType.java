/*
 * Holds int codes that tag kinds of home items, plus one shared INSTANCE; the private constructor
 * blocks any other instance.
 */
package il.co.ellevia.buyme.entities.home;

import org.jetbrains.annotations.NotNull;

public final class HomeObjectType   {

    public  static final int Supplier = 0;
    public static final int Voucher = 1;
    /**
     * The codes are 0, 1 and 5, not consecutive, so compare against the named constants instead of
     * assuming a range.
     */
    public static final int PyhsicalItem = 5;
    @NotNull
    public static final HomeObjectType INSTANCE = new HomeObjectType();

    private HomeObjectType() {}
}
