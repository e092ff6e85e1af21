/*
 * Keeps the opener's user id, parcelled as one int, and compares a given user id with it.
 */
package il.co.ellevia.buyme.entities.groups;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user who opened a group purchase.
 */
public class CreatedBy implements Parcelable {

    private int userId;

    public int getUserId() {
        return userId;
    }

    /**
     * True when the given user is the one who opened the group.
     */
    public boolean isAdmin(Integer uid) {
        // A null uid is never the admin; otherwise uid unboxes and the values are compared, so uid
        // 7 with userId 7 gives true.
        return uid != null && uid == userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
    }

    /**
     * Reads back the single int written above.
     */
    protected CreatedBy(Parcel in) {
        this.userId = in.readInt();
    }

    public static final Parcelable.Creator<CreatedBy> CREATOR = new Parcelable.Creator<CreatedBy>() {
        @Override
        public CreatedBy createFromParcel(Parcel source) {
            return new CreatedBy(source);
        }

        @Override
        public CreatedBy[] newArray(int size) {
            return new CreatedBy[size];
        }
    };
}
