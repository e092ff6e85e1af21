/*
 * Holds the card id, amount and installment count of a purchase's card payment, fixed at
 * construction, and parcels them as int, double, int; the Parcel constructor reads them back in
 * that order.
 */
package il.co.ellevia.buyme.fragments.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The credit-card part of a voucher purchase: the saved card, the amount charged to it and the
 * number of installments.
 */
public class CreditCardPayment implements Parcelable {

    private int cardId;
    private double amount;
    private int installments;

    /**
     * Values are stored as given: a zero amount or installment count is kept as is.
     */
    public CreditCardPayment(int cardId, double amount, int installments) {
        this.cardId = cardId;
        this.amount = amount;
        this.installments = installments;
    }

    public int getCardId() {
        return cardId;
    }

    public double getAmount() {
        return amount;
    }

    public int getInstallments() {
        return installments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below, or the fields come back scrambled.
        dest.writeInt(this.cardId);
        dest.writeDouble(this.amount);
        dest.writeInt(this.installments);
    }

    protected CreditCardPayment(Parcel in) {
        this.cardId = in.readInt();
        this.amount = in.readDouble();
        this.installments = in.readInt();
    }

    /**
     * Parcelable needs this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CreditCardPayment> CREATOR = new Parcelable.Creator<CreditCardPayment>() {
        @Override
        public CreditCardPayment createFromParcel(Parcel source) {
            return new CreditCardPayment(source);
        }

        @Override
        public CreditCardPayment[] newArray(int size) {
            return new CreditCardPayment[size];
        }
    };
}
