/*
 * Holds a value and a balance as doubles, filled by Gson from the JSON keys value and balance and
 * passed between components as a Parcelable. The only constructor reads from a Parcel, value first
 * and then balance, matching the order in writeToParcel.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuperVoucherInfo implements Parcelable {

    @Expose
    @SerializedName("value")
    private double value;

    @Expose
    @SerializedName("balance")
    private double balance;

    protected SuperVoucherInfo(Parcel in) {
        this.value = in.readDouble();
        this.balance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getBalance() {
        return balance;
    }

    public double getValue() {
        return value;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Takes an int, which widens to double, so setValue(50) stores 50.0, while setBalance accepts
     * fractions such as 12.5.
     */
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.value);
        dest.writeDouble(this.balance);
    }

    public static final Parcelable.Creator<SuperVoucherInfo> CREATOR = new Parcelable.Creator<SuperVoucherInfo>() {
        @Override
        public SuperVoucherInfo createFromParcel(Parcel source) {
            return new SuperVoucherInfo(source);
        }

        @Override
        public SuperVoucherInfo[] newArray(int size) {
            return new SuperVoucherInfo[size];
        }
    };
}
