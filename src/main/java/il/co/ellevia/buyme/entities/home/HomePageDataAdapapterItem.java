/*
 * Immutable pair of an int type tag and an untyped payload; a reader checks getDataType before
 * casting getObjectx.
 */
package il.co.ellevia.buyme.entities.home;

import org.jetbrains.annotations.Nullable;

public final class HomePageDataAdapapterItem {
    private final int dataType;
    @Nullable
    private final Object objectx;

    /**
     * objectx may be null, and nothing here checks that dataType matches the payload's runtime
     * type.
     */
    public HomePageDataAdapapterItem(int dataType, @Nullable Object objectx) {
        this.dataType = dataType;
        this.objectx = objectx;
    }

    public final int getDataType() {
        return this.dataType;
    }

    @Nullable
    public final Object getObjectx() {
        return this.objectx;
    }
}
