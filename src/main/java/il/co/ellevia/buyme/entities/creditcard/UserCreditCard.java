/*
 * Describes a card saved for a user as Gson reads it from JSON: an int id, a type, a mask, expiry
 * year and month kept as strings, and a default flag. It is also a Parcelable that writes all six
 * fields so another Android component can rebuild it. Unlike CreditCard, the expiry parts arrive
 * already split and are never parsed to numbers here.
 */
package il.co.ellevia.buyme.entities.creditcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCreditCard implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("mask")
    private String mask;
    @Expose
    @SerializedName("expYear")
    private String expYear;
    @Expose
    @SerializedName("expMonth")
    private String expMonth;
    /**
     * A field cannot be named default, since that is a Java keyword, so SerializedName maps the
     * JSON key default onto this one.
     */
    @Expose
    @SerializedName("default")
    private boolean isDefault;

    public String getExpMonth() {
        return expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public int getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.mask);
        dest.writeString(this.expYear);
        dest.writeString(this.expMonth);
        // The boolean goes as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    protected UserCreditCard(Parcel in) {
        // Reads fields in exactly the write order: id, type, mask, expYear, expMonth, then the
        // default flag. Swapping expYear and expMonth here would silently exchange them.
        this.id = in.readInt();
        this.type = in.readString();
        this.mask = in.readString();
        this.expYear = in.readString();
        this.expMonth = in.readString();
        this.isDefault = in.readByte() != 0;
    }

    public static final Creator<UserCreditCard> CREATOR = new Creator<UserCreditCard>() {
        @Override
        public UserCreditCard createFromParcel(Parcel source) {
            return new UserCreditCard(source);
        }

        @Override
        public UserCreditCard[] newArray(int size) {
            return new UserCreditCard[size];
        }
    };
}
