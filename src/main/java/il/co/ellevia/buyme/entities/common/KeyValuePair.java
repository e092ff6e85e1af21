/*
 * Pairs a nullable Integer key with a String label and a transient selection flag, read from JSON
 * by Gson and sent between Android components as a Parcelable. toString returns only the label, so
 * any code that prints the object shows that text. Gson skips the selection flag, but the parcel
 * still carries it.
 */
package il.co.ellevia.buyme.entities.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValuePair implements Parcelable {
    @Expose
    @SerializedName("key")
    private Integer key;
    @Expose
    @SerializedName("value")
    private String value;
    /**
     * Transient, so Gson leaves it out and objects built from JSON start unselected; it is still
     * written to and read from the parcel.
     */
    private transient boolean isSelected = false;

    public KeyValuePair(Integer key, String value){
        this(key, value,false);
    }

    public KeyValuePair(Integer key, String value,boolean isSelected){
        super();
        this.isSelected = isSelected;
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the key so a null key survives: 0 means null, 1 means an
        // int follows. Example: key 7 writes byte 1, then int 7.
        if (this.key == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.key);
        }
        dest.writeString(this.value);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    protected KeyValuePair(Parcel in) {
        this.isSelected = false;
        // Reads the presence byte first; this must mirror writeToParcel's order of key, value,
        // then selected flag.
        this.key = in.readByte() == 0 ? null : in.readInt();
        this.value = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel source) {
            return new KeyValuePair(source);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };
}
