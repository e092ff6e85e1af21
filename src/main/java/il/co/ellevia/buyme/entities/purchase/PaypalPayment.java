/*
 * Carries a payment id and amount, both as strings, between Android components. Both are set only
 * in the public constructor and there are no setters, so an instance does not change after
 * creation.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

public class PaypalPayment implements Parcelable {
    private String id;
    /**
     * Kept as text; nothing here parses or checks it as a number.
     */
    private String amount;

    public PaypalPayment(String id, String amount) {
        this.id = id;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before amount, and the Parcel constructor reads them in that same order.
        dest.writeString(this.id);
        dest.writeString(this.amount);
    }

    protected PaypalPayment(Parcel in) {
        this.id = in.readString();
        this.amount = in.readString();
    }

    public static final Parcelable.Creator<PaypalPayment> CREATOR = new Parcelable.Creator<PaypalPayment>() {
        @Override
        public PaypalPayment createFromParcel(Parcel source) {
            return new PaypalPayment(source);
        }

        @Override
        public PaypalPayment[] newArray(int size) {
            return new PaypalPayment[size];
        }
    };
}
