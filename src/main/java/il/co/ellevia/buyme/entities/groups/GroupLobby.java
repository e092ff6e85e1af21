/*
 * Models the summary of a group as Gson reads it from the named JSON keys: counts, amounts,
 * status, due date and creator. Besides its accessors it derives three display decisions from
 * those fields. It implements Parcelable with a field order that Group depends on, because Group's
 * constructor and writeToParcel call into this class first. The public no-argument constructor
 * leaves every field at its default.
 */
package il.co.ellevia.buyme.entities.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.microsoft.clarity.qz.h;
import org.joda.time.Hours;

import java.util.Date;

public class GroupLobby implements Parcelable {

    /**
     * Rebuilds a plain GroupLobby; Group declares its own CREATOR for the subclass.
     */
    public static final Parcelable.Creator<GroupLobby> CREATOR = new Parcelable.Creator<GroupLobby>() {
        @Override
        public GroupLobby createFromParcel(Parcel source) {
            return new GroupLobby(source);
        }

        @Override
        public GroupLobby[] newArray(int size) {
            return new GroupLobby[size];
        }
    };
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("due_date")
    private String dueDate;
    @Expose
    @SerializedName("participants_total_qty")
    private int participantsTotalQty;
    @Expose
    @SerializedName("participants_saved_qty")
    private int participantsSavedQty;
    @Expose
    @SerializedName("participants_payed_qty")
    private int participantsPayedQty;
    @Expose
    @SerializedName("participants_saved_amount")
    private int participantsSavedAmount;
    @Expose
    @SerializedName("participants_payed_amount")
    private double participantsPayedAmount;
    @Expose
    @SerializedName("payment_status")
    private int paymentStatus;
    @Expose
    @SerializedName("created_by")
    private CreatedBy createdBy;

    public GroupLobby() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel writes them and must change in step with it,
     * since Group's reads begin right after the last field here.
     */
    protected GroupLobby(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.status = in.readInt();
        this.image = in.readString();
        this.dueDate = in.readString();
        this.participantsTotalQty = in.readInt();
        this.participantsSavedQty = in.readInt();
        this.participantsPayedQty = in.readInt();
        this.participantsSavedAmount = in.readInt();
        this.participantsPayedAmount = in.readDouble();
        this.paymentStatus = in.readInt();
        this.createdBy = (CreatedBy) in.readValue(CreatedBy.class.getClassLoader());
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getParticipantsPayedAmount() {
        return participantsPayedAmount;
    }

    public void setParticipantsPayedAmount(double participantsPayedAmount) {
        this.participantsPayedAmount = participantsPayedAmount;
    }

    public int getParticipantsPayedQty() {
        return participantsPayedQty;
    }

    public void setParticipantsPayedQty(int participantsPayedQty) {
        this.participantsPayedQty = participantsPayedQty;
    }

    public int getParticipantsSavedAmount() {
        return participantsSavedAmount;
    }

    public void setParticipantsSavedAmount(int participantsSavedAmount) {
        this.participantsSavedAmount = participantsSavedAmount;
    }

    public int getParticipantsSavedQty() {
        return participantsSavedQty;
    }

    public void setParticipantsSavedQty(int participantsSavedQty) {
        this.participantsSavedQty = participantsSavedQty;
    }

    public int getParticipantsTotalQty() {
        return participantsTotalQty;
    }

    public void setParticipantsTotalQty(int participantsTotalQty) {
        this.participantsTotalQty = participantsTotalQty;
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
     * Uses the group-level paymentStatus field and is true only for STATUS_NOT_APPROVED_PAYMENT;
     * Group adds an overload that checks one participant instead.
     */
    public boolean needToDisplayReminder() {
        return paymentStatus == Participant.STATUS_NOT_APPROVED_PAYMENT;
    }

    /**
     * True only when uid is the creator's uid and status is Group.STATUS_ACTIVE, and either every
     * participant is saved or exactly one is missing while paymentStatus is not
     * STATUS_APPROVED_PAYMENT. Example: total 5, saved 4 and paymentStatus 1 give notApproved 1
     * and true; with paymentStatus 2 the result is false. createdBy must be set.
     */
    public boolean needToShowChargeForAdmin(int uid) {
        boolean isAdmin = getCreatedBy().getUserId() == uid;
        boolean isAdminPaid = paymentStatus == Participant.STATUS_APPROVED_PAYMENT;
        int notApproved = getParticipantsTotalQty() - getParticipantsSavedQty();
        return isAdmin && getStatus() == Group.STATUS_ACTIVE && (notApproved == 0 || (notApproved == 1 && !isAdminPaid));
    }

    // Warns when at most 48 hours remain until the shifted due date; an invalid period also warns
    public boolean needToShowDueDateWarning() {
        Date dateDue = h.c(dueDate);
        org.joda.time.DateTime y = new org.joda.time.DateTime(dateDue);
        // Shifts the due instant back two days, so the 48-hour threshold below fires 96 hours
        // before the due date itself. Example: a due time of Friday 12:00 becomes Wednesday 12:00;
        // at Monday 12:00 the gap is 48 hours and the method returns true, while at Monday 11:00
        // the gap is 49 hours and it returns false.
        org.joda.time.DateTime minusTwoDay = y.minusDays(1).minusDays(1);
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        try {
            // hoursBetween counts whole hours and goes negative once now passes the shifted date,
            // so a due date that is already past also returns true.
            return Hours.hoursBetween(now, minusTwoDay).getHours() <= 48;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract the Parcel constructor reads back. createdBy goes last
     * through writeValue, which records the value's type so that readValue can restore it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.image);
        dest.writeString(this.dueDate);
        dest.writeInt(this.participantsTotalQty);
        dest.writeInt(this.participantsSavedQty);
        dest.writeInt(this.participantsPayedQty);
        dest.writeInt(this.participantsSavedAmount);
        dest.writeDouble(this.participantsPayedAmount);
        dest.writeInt(this.paymentStatus);
        dest.writeValue(this.createdBy);
    }
}
