/*
 * A result holding a timeout in seconds and a success flag, read by Gson from the JSON keys
 * validseconds and success. It can also be passed through a Parcel. writeToParcel writes the float
 * first and then the flag, and the Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package il.co.ellevia.buyme.entities.addresses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressResendResult implements Parcelable {

    @Expose
    @SerializedName("validseconds")
    private float totalTimeoutInSeconds;

    @Expose
    @SerializedName("success")
    private boolean success;

    protected AddressResendResult(Parcel inp) {
        totalTimeoutInSeconds = inp.readFloat();
        // A flag is written as 1 for true and 0 for false, and any non-zero byte reads back as
        // true.
        success = inp.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel, so it must stay a public
     * static field with this name.
     */
    public static final Creator<AddressResendResult> CREATOR = new Creator<AddressResendResult>() {
        @Override
        public AddressResendResult createFromParcel(Parcel parcelIn) {
            return new AddressResendResult(parcelIn);
        }

        @Override
        public AddressResendResult[] newArray(int size) {
            return new AddressResendResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeFloat(totalTimeoutInSeconds);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    public float getTotalTimeoutInSeconds() {
        return totalTimeoutInSeconds;
    }

    public void setTotalTimeoutInSeconds(float seconds) {
        this.totalTimeoutInSeconds = seconds;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
