/*
 * Holds the amount taken from the super voucher balance, fixed at construction, and parcels it as
 * a single double that the Parcel constructor reads back.
 */
package il.co.ellevia.buyme.fragments.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of a voucher purchase paid from the user's super voucher balance.
 */
public class SuperVoucherPayment implements Parcelable {

    private double amount;

    /**
     * The amount is stored as given, with no range check.
     */
    public SuperVoucherPayment(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the reader needs just one readDouble.
        dest.writeDouble(this.amount);
    }

    protected SuperVoucherPayment(Parcel in) {
        this.amount = in.readDouble();
    }

    /**
     * Parcelable needs this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SuperVoucherPayment> CREATOR = new Parcelable.Creator<SuperVoucherPayment>() {
        @Override
        public SuperVoucherPayment createFromParcel(Parcel source) {
            return new SuperVoucherPayment(source);
        }

        @Override
        public SuperVoucherPayment[] newArray(int size) {
            return new SuperVoucherPayment[size];
        }
    };
}
