/*
 * Stores a recipient's name, phone and email plus two flags, and passes them between components as
 * a Parcelable. The parcel order is forMySelf, fullName, phone, email, showSuccessAsPopup. This
 * differs from the field declaration order, and writeToParcel and the Parcel constructor must keep
 * the same sequence.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiverInfo implements Parcelable {
    private String fullName;
    private String phone;
    private String email;
    private boolean showSuccessAsPopup;

    public ReceiverInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isShowSuccessAsPopup() {
        return showSuccessAsPopup;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setForMySelf(boolean forMySelf) {
        this.forMySelf = forMySelf;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowSuccessAsPopup(boolean showSuccessAsPopup) {
        this.showSuccessAsPopup = showSuccessAsPopup;
    }

    /**
     * Declared below the setters but written first to the parcel; a new ReceiverInfo starts with
     * it false.
     */
    private boolean forMySelf;

    public boolean isForMySelf() {
        return forMySelf;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean becomes one byte, 1 or 0; the reader maps any non-zero byte to true.
        dest.writeByte(this.forMySelf ? (byte) 1 : (byte) 0);
        dest.writeString(this.fullName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeByte(this.showSuccessAsPopup ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order written: a byte, then three strings that may be null, then a byte.
     */
    protected ReceiverInfo(Parcel in) {
        this.forMySelf = in.readByte() != 0;
        this.fullName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.showSuccessAsPopup = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ReceiverInfo> CREATOR = new Parcelable.Creator<ReceiverInfo>() {
        @Override
        public ReceiverInfo createFromParcel(Parcel source) {
            return new ReceiverInfo(source);
        }

        @Override
        public ReceiverInfo[] newArray(int size) {
            return new ReceiverInfo[size];
        }
    };
}
