package il.co.ellevia.buyme.entities.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The map coordinates of a supplier's address. No caller reads them yet, so nothing is kept; the
 * class exists so suppliers can carry and parcel the value.
 */
public class Coordinates implements Parcelable {

    public Coordinates() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel source) {
            return new Coordinates();
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };
}
