/*
 * Carries a gift amount's minimum and maximum plus an optional list of Range prices. Gson fills it
 * from JSON, and Android passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle min, max and range in the same order, each preceded by a presence
 * byte, so null values survive the round trip.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Money implements Parcelable {

    @Expose
    @SerializedName("min")
    private Integer min;
    @Expose
    @SerializedName("max")
    private Integer max;
    @Expose
    @SerializedName("range")
    private List<Range> range = null;

    public Money() {
    }

    public Money(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Reads fields in the order writeToParcel wrote them. For min and max any non-zero flag means
     * an int follows, while range needs exactly 0x01. Changing the order on one side only would
     * misread every later field.
     */
    protected Money(Parcel in) {
        min = in.readByte() == 0 ? null : in.readInt();
        max = in.readByte() == 0 ? null : in.readInt();
        if (in.readByte() == 0x01) {
            range = new ArrayList<>();
            // Passing the Range class loader lets readList rebuild the Range elements that
            // writeList stored.
            in.readList(range, Range.class.getClassLoader());
        } else {
            range = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public List<Range> getRange() {
        return range;}
    public void setRange(List<Range> range) {
        this.range = range;}

    /**
     * True only for a non-null, non-empty list, so an empty range array from the server gives
     * false.
     */
    public boolean hasRange() {
        return range != null && range.size() > 0;
    }

    public void setMax(Integer max) {
        this.max = max;}

    public void setMin(Integer min) {
        this.min = min;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte of 0x00 marks null, and 0x01 marks a value that follows as an int.
        if (min == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(min);
        }
        if (max == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(max);
        }
        if (range == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(range);
        }
    }

    /**
     * Android reads this static CREATOR to rebuild Money from a Parcel, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Money> CREATOR = new Parcelable.Creator<Money>() {
        @Override
        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        @Override
        public Money[] newArray(int size) {
            return new Money[size];
        }
    };
}
