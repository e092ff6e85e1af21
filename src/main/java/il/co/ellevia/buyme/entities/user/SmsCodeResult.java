/*
 * Holds the countdown for an SMS code: Gson fills totalTimeoutInSeconds from the "validseconds"
 * key, the phone number is set separately, and decreaseSecond lowers the count by one per call. It
 * also implements Parcelable, so both fields can be passed between Android components.
 */
package il.co.ellevia.buyme.entities.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsCodeResult implements Parcelable {
    public SmsCodeResult(float totalTimeoutInSeconds, String phoneNumber) {
        this.totalTimeoutInSeconds = totalTimeoutInSeconds;
        this.phoneNumber = phoneNumber;
    }

    public SmsCodeResult() {
    }

    @SerializedName("validseconds")
    @Expose
    private float totalTimeoutInSeconds;

    /**
     * transient keeps the phone number out of Gson's JSON in both directions, but writeToParcel
     * still carries it.
     */
    private transient String phoneNumber;

    /**
     * The cast truncates toward zero, so 29.7 reads as 29 and -0.5 reads as 0; the result is never
     * null.
     */
    public Integer getTotalTimeoutInSeconds() {
        return Integer.valueOf((int) totalTimeoutInSeconds);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTotalTimeoutInSeconds(float totalTimeoutInSeconds) {
        this.totalTimeoutInSeconds = totalTimeoutInSeconds;
    }

    /**
     * There is no lower bound: a call at 0 leaves -1.
     */
    public void decreaseSecond() {
        totalTimeoutInSeconds -= 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.totalTimeoutInSeconds);
        dest.writeString(this.phoneNumber);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one order without the
     * other would swap the values.
     */
    protected SmsCodeResult(Parcel in) {
        this.totalTimeoutInSeconds = in.readFloat();
        this.phoneNumber = in.readString();
    }

    public static final Creator<SmsCodeResult> CREATOR = new Creator<SmsCodeResult>() {
        @Override
        public SmsCodeResult createFromParcel(Parcel source) {
            return new SmsCodeResult(source);
        }

        @Override
        public SmsCodeResult[] newArray(int size) {
            return new SmsCodeResult[size];
        }
    };
}
