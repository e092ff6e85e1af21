/*
 * A region is just the id-and-name pair of IdName; both constructors pass their arguments straight
 * to it.
 */
package il.co.ellevia.buyme.entities.brands;

import android.os.Parcel;

import il.co.ellevia.buyme.entities.common.IdName;

public class Region extends IdName{
    public Region(Parcel in) {
        super(in);
    }

    public Region(int id, String name) {
        super(id, name);
    }

}
