/*
 * Holds delivery choices as plain fields with getters and setters, and carries them between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor walk the
 * fields in declaration order, with three boolean bytes interleaved among three strings. The two
 * methods must stay in step: moving one write without its matching read shifts every later value.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Silences the IDE inspection about nullability annotations on overridden methods such as
 * writeToParcel, whose parameters are not annotated here.
 */
@SuppressWarnings("NullableProblems")
public class SendingDetails implements Parcelable {
    private boolean isInstant;
    /**
     * Kept as text with no format checks; a null date is written and read back as null.
     */
    private String date;
    private boolean openWhastappShareOnFinish;
    private String sendSmsToNumber;
    private String sendEmailTo;
    private boolean sendCopyToMyself;

    /**
     * All booleans start false and all strings start null until their setters run.
     */
    public SendingDetails(){}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getSendEmailTo() {
        return sendEmailTo;
    }

    public String getSendSmsToNumber() {
        return sendSmsToNumber;
    }

    public boolean isInstant() {
        return isInstant;
    }

    public boolean isOpenWhastappShareOnFinish() {
        return openWhastappShareOnFinish;
    }

    public boolean isSendCopyToMyself() {
        return sendCopyToMyself;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Assigns the isInstant field; the parameter name lacks the "is" prefix, so no this qualifier
     * is needed.
     */
    public void setInstant(boolean instant) {
        isInstant = instant;
    }

    public void setOpenWhastappShareOnFinish(boolean openWhastappShareOnFinish) {
        this.openWhastappShareOnFinish = openWhastappShareOnFinish;
    }

    public void setSendCopyToMyself(boolean sendCopyToMyself) {
        this.sendCopyToMyself = sendCopyToMyself;
    }

    public void setSendEmailTo(String sendEmailTo) {
        this.sendEmailTo = sendEmailTo;
    }

    public void setSendSmsToNumber(String sendSmsToNumber) {
        this.sendSmsToNumber = sendSmsToNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot order is byte, string, byte, string, string, byte, matching the reads in the Parcel
        // constructor.
        dest.writeByte(this.isInstant ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeByte(this.openWhastappShareOnFinish ? (byte) 1 : (byte) 0);
        dest.writeString(this.sendSmsToNumber);
        dest.writeString(this.sendEmailTo);
        dest.writeByte(this.sendCopyToMyself ? (byte) 1 : (byte) 0);
    }

    protected SendingDetails(Parcel in) {
        this.isInstant = in.readByte() != 0;
        this.date = in.readString();
        this.openWhastappShareOnFinish = in.readByte() != 0;
        this.sendSmsToNumber = in.readString();
        this.sendEmailTo = in.readString();
        this.sendCopyToMyself = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SendingDetails> CREATOR = new Parcelable.Creator<SendingDetails>() {
        @Override
        public SendingDetails createFromParcel(Parcel source) {
            return new SendingDetails(source);
        }

        @Override
        public SendingDetails[] newArray(int size) {
            return new SendingDetails[size];
        }
    };
}
