/*
 * Wraps one nullable integer price, which Money uses as an element of its range list. It parcels
 * the price as a presence byte, followed by the int only when the price is present.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Range implements Parcelable {

    @Expose
    @SerializedName("price")
    private Integer price;

    protected Range(Parcel in) {
        // Any non-zero flag means an int follows, and a 0 flag restores null without reading
        // further.
        price = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is encoded as a single 0x00 byte with no int after it, which is why the reader must
        // not read an int in that case.
        if (price == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(price);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Range> CREATOR = new Parcelable.Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel in) {
            return new Range(in);
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };
}
