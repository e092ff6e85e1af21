package il.co.ellevia.buyme.entities.home;

import com.microsoft.clarity.u50.l;

/**
 * Immutable pairing of an int type code with an untyped payload.
 */
public final class HomePageDataAdapapterItem {
    private final int dataType;
    @l
    private final Object objectx;

    /**
     * Both fields are final and set only here.
     */
    public HomePageDataAdapapterItem(int dataType, @l Object objectx) {
        this.dataType = dataType;
        this.objectx = objectx;
    }

    public final int getDataType() {
        return this.dataType;
    }

    @l
    public final Object getObjectx() {
        return this.objectx;
    }
}
