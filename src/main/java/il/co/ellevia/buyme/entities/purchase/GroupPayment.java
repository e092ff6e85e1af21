/*
 * Wraps a single int id and passes it between Android components as a Parcelable; the id is set
 * only at construction.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPayment implements Parcelable {

    private int id;

    public GroupPayment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only value in the parcel, and the parcel constructor reads it back with
        // readInt.
        dest.writeInt(this.id);
    }

    protected GroupPayment(Parcel in) {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<GroupPayment> CREATOR = new Parcelable.Creator<GroupPayment>() {
        @Override
        public GroupPayment createFromParcel(Parcel source) {
            return new GroupPayment(source);
        }

        @Override
        public GroupPayment[] newArray(int size) {
            return new GroupPayment[size];
        }
    };
}
