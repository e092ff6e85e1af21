/*
 * Holds a payment id, amount and device data, all strings, and passes them between Android
 * components as a Parcelable. There are no setters, so values come only from the public
 * constructor or from a parcel.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

public class BrainTreePayment implements Parcelable {

    private String id;
    private String amount;
    private String deviceData;

    public BrainTreePayment(String id, String amount, String deviceData) {
        this.id = id;
        this.amount = amount;
        this.deviceData = deviceData;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in the fixed order id, amount, deviceData; the parcel constructor
        // must read them in the same order, and null strings round-trip as null.
        dest.writeString(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.deviceData);
    }

    protected BrainTreePayment(Parcel in) {
        this.id = in.readString();
        this.amount = in.readString();
        this.deviceData = in.readString();
    }

    public static final Parcelable.Creator<BrainTreePayment> CREATOR = new Parcelable.Creator<BrainTreePayment>() {
        @Override
        public BrainTreePayment createFromParcel(Parcel source) {
            return new BrainTreePayment(source);
        }

        @Override
        public BrainTreePayment[] newArray(int size) {
            return new BrainTreePayment[size];
        }
    };
}
