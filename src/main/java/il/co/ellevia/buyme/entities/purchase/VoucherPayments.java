/*
 * Holds the payment records chosen for one voucher purchase, with one slot for each of six payment
 * kinds, and carries them across Android Parcels wherever a Parcelable is needed. Callers fill
 * slots through the setters and read them back through the getters. writeToParcel and the Parcel
 * constructor must handle the six slots in the same order. CREATOR is the entry point Android uses
 * to rebuild an instance from a Parcel.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import il.co.ellevia.buyme.fragments.purchase.CreditCardPayment;
import il.co.ellevia.buyme.fragments.purchase.SuperVoucherPayment;

public class VoucherPayments implements Parcelable {

    /**
     * Each slot starts null and stays null until its setter runs; nothing here requires exactly
     * one slot to be set.
     */
    private PaypalPayment paypalPayment;
    private SuperVoucherPayment superVoucherPayment;
    private CreditCardPayment creditCardPayment;
    private GroupPayment groupPayment;
    private BrainTreePayment brainTreePayment;
    private GooglePayment googlePayment;


    /**
     * Leaves all six slots null.
     */
    public VoucherPayments() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BrainTreePayment getBrainTreePayment() {
        return brainTreePayment;
    }

    public CreditCardPayment getCreditCardPayment() {
        return creditCardPayment;
    }

    public GooglePayment getGooglePayment() {
        return googlePayment;
    }

    public GroupPayment getGroupPayment() {
        return groupPayment;

    }


    public PaypalPayment getPaypalPayment() {
        return paypalPayment;
    }

    public SuperVoucherPayment getSuperVoucherPayment() {
        return superVoucherPayment;
    }

    public void setBrainTreePayment(BrainTreePayment brainTreePayment) {
        this.brainTreePayment = brainTreePayment;
    }

    public void setCreditCardPayment(CreditCardPayment creditCardPayment) {
        this.creditCardPayment = creditCardPayment;
    }

    public void setGooglePayment(GooglePayment googlePayment) {
        this.googlePayment = googlePayment;
    }

    public void setGroupPayment(GroupPayment groupPayment) {
        this.groupPayment = groupPayment;
    }

    public void setPaypalPayment(PaypalPayment paypalPayment) {
        this.paypalPayment = paypalPayment;
    }

    public void setSuperVoucherPayment(SuperVoucherPayment superVoucherPayment) {
        this.superVoucherPayment = superVoucherPayment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so a null slot writes only a null tag and
        // reads back as null. Each payment class must be a type writeValue accepts, such as a
        // Parcelable or Serializable, or the write throws.
        dest.writeValue(this.paypalPayment);
        dest.writeValue(this.superVoucherPayment);
        dest.writeValue(this.creditCardPayment);
        dest.writeValue(this.groupPayment);
        dest.writeValue(this.brainTreePayment);
        dest.writeValue(this.googlePayment);
    }

    /**
     * Reads the slots in the exact order writeToParcel wrote them; swapping two reads would cast
     * one payment object to another class and throw ClassCastException. Passing each class's own
     * loader lets readValue find the class it has to rebuild.
     */
    protected VoucherPayments(Parcel in) {
        this.paypalPayment = (PaypalPayment) in.readValue(PaypalPayment.class.getClassLoader());
        this.superVoucherPayment = (SuperVoucherPayment) in.readValue(SuperVoucherPayment.class.getClassLoader());
        this.creditCardPayment = (CreditCardPayment) in.readValue(CreditCardPayment.class.getClassLoader());
        this.groupPayment = (GroupPayment) in.readValue(GroupPayment.class.getClassLoader());
        this.brainTreePayment = (BrainTreePayment) in.readValue(BrainTreePayment.class.getClassLoader());
        this.googlePayment = (GooglePayment) in.readValue(GooglePayment.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoucherPayments> CREATOR = new Parcelable.Creator<VoucherPayments>() {
        @Override
        public VoucherPayments createFromParcel(Parcel source) {
            return new VoucherPayments(source);
        }

        @Override
        public VoucherPayments[] newArray(int size) {
            return new VoucherPayments[size];
        }
    };
}
