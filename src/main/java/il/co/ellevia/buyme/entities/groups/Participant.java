/*
 * Represents one group member. Gson fills the exposed fields from JSON, while displayName and
 * isAdmin are transient and so are set only in code, yet both travel through Parcel along with the
 * other fields. Group's queries compare paymentStatus with the STATUS_ constants here and find
 * members through userId or isEqualByUserIdOrMobile. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package il.co.ellevia.buyme.entities.groups;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Participant implements Parcelable {
    /**
     * Values that paymentStatus is compared with. Group's any-paid and all-paid checks accept both
     * APPROVED_PAYMENT and PAID, while getPaidParticipants accepts only PAID.
     */
    public static final int STATUS_NOT_APPROVED_PAYMENT = 1;
    public static final int STATUS_APPROVED_PAYMENT = 2;
    public static final int STATUS_CANCEL_APPROVE_PAYMENT = 3;
    public static final int STATUS_PAID = 5;

    public static final int TYPE_ADMIN = 1;
    public static final int TYPE_MEMBER = 2;

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel source) {
            return new Participant(source);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("payment_status")
    private int paymentStatus;
    @Expose
    @SerializedName("uid")
    private int userId;
    @Expose
    @SerializedName("resendInviteAllowed")
    private boolean resendInviteAllowed;
    /**
     * Left out of JSON because it is transient; getDisplayName falls back to mobile when it is
     * null or empty.
     */
    private transient String displayName;
    private transient boolean isAdmin;

    protected Participant(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.image = in.readString();
        this.mobile = in.readString();
        this.status = in.readInt();
        this.paymentStatus = in.readInt();
        this.userId = in.readInt();
        this.displayName = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true, in the order
        // writeToParcel writes them.
        this.isAdmin = in.readByte() != 0;
        this.resendInviteAllowed = in.readByte() != 0;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean getResendInviteAllowed() {
        return resendInviteAllowed;
    }

    public void setResendInviteAllowed(boolean resendInviteAllowed) {
        this.resendInviteAllowed = resendInviteAllowed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * TextUtils.isEmpty covers both null and the empty string, so an unnamed member shows the
     * mobile number, which may itself be null.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(displayName)) {
            return mobile;
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Matches on uid first; otherwise it compares this participant's mobile with the argument
     * through equals, so a null argument never matches by mobile.
     */
    public boolean isEqualByUserIdOrMobile(int userId, String mobile) {
        return this.getUserId() == userId || this.getMobile().equals(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes displayName and isAdmin as well, so values set in code survive a Parcel round trip
     * even though JSON never carries them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.image);
        dest.writeString(this.mobile);
        dest.writeInt(this.status);
        dest.writeInt(this.paymentStatus);
        dest.writeInt(this.userId);
        dest.writeString(this.displayName);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.resendInviteAllowed ? (byte) 1 : (byte) 0);
    }
}
