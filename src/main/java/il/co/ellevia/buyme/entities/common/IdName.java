package il.co.ellevia.buyme.entities.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain id and display name, as the server sends its small lookup lists (regions, group
 * statuses, link categories). Subclasses add no fields and reuse this parcel layout.
 */
public class IdName implements Parcelable {

    private int id;
    private String name;

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdName(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<IdName> CREATOR = new Parcelable.Creator<IdName>() {
        @Override
        public IdName createFromParcel(Parcel source) {
            return new IdName(source);
        }

        @Override
        public IdName[] newArray(int size) {
            return new IdName[size];
        }
    };
}
