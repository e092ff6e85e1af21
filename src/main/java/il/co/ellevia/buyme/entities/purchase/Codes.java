/*
 * Code-entry settings filled by Gson and passed as a Parcelable: a double-code flag, two field
 * titles, and parent and sub system names. @SerializedName pins each JSON key to its current
 * spelling, so renaming a Java field does not change the JSON it reads. The parcel round trip
 * writes the flag as one byte and then four strings in a fixed order.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Codes implements Parcelable {
    @Expose
    @SerializedName("doubleCode")
    private boolean doubleCode;
    @Expose
    @SerializedName("fieldTitle1")
    private String fieldTitle1;
    @Expose
    @SerializedName("fieldTitle2")
    private String fieldTitle2;
    @Expose
    @SerializedName("parentSystem")
    private String parentSystem;
    @Expose
    @SerializedName("subSystem")
    private String subSystem;

    public boolean isDoubleCode() {
        return doubleCode;
    }

    public String getFieldTitle1() {
        return fieldTitle1;
    }

    public String getFieldTitle2() {
        return fieldTitle2;
    }

    public String getParentSystem() {
        return parentSystem;
    }

    public String getSubSystem() {
        return subSystem;
    }

    public void setDoubleCode(boolean doubleCode) {
        this.doubleCode = doubleCode;
    }

    public void setFieldTitle1(String fieldTitle1) {
        this.fieldTitle1 = fieldTitle1;
    }

    public void setFieldTitle2(String fieldTitle2) {
        this.fieldTitle2 = fieldTitle2;
    }

    public void setParentSystem(String parentSystem) {
        this.parentSystem = parentSystem;
    }

    public void setSubSystem(String subSystem) {
        this.subSystem = subSystem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.doubleCode ? 1 : 0));
        dest.writeString(this.fieldTitle1);
        dest.writeString(this.fieldTitle2);
        dest.writeString(this.parentSystem);
        dest.writeString(this.subSystem);
    }

    /**
     * Public no-argument constructor for plain creation and for Gson; the protected one is used
     * only when rebuilding from a parcel.
     */
    public Codes() {
    }

    /**
     * Reads the flag byte, then the four strings, in exactly writeToParcel's order; reordering
     * either method mixes up the titles and system names.
     */
    protected Codes(Parcel in) {
        this.doubleCode = in.readByte() != 0;
        this.fieldTitle1 = in.readString();
        this.fieldTitle2 = in.readString();
        this.parentSystem = in.readString();
        this.subSystem = in.readString();
    }

    public static final Parcelable.Creator<Codes> CREATOR = new Parcelable.Creator<Codes>() {
        @Override
        public Codes createFromParcel(Parcel source) {
            return new Codes(source);
        }

        @Override
        public Codes[] newArray(int size) {
            return new Codes[size];
        }
    };
}
