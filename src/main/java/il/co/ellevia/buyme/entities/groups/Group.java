/*
 * Models a full group record that extends the lobby summary with a payment time, a description, a
 * participant list and a voucher. Gson fills these fields from the keys named in @SerializedName,
 * and the object moves between Android components as a Parcel. The query methods walk the
 * participant list and compare each payment status with Participant's constants, so they need
 * participants to be set. reArrangeParticipants and removeParticipant change that list in place.
 * Parceling writes the parent's fields first and then this class's, and the Parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package il.co.ellevia.buyme.entities.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.purchase.Voucher;

import java.util.ArrayList;
import java.util.List;

public class Group extends GroupLobby implements Parcelable {

    public static final int STATUS_CHARGED = 1;
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_ACTIVE = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_CANCELLED = 5;
    public static final int STATUS_CLOSED = 5;

    /**
     * Declared again here so that a parcelled Group is rebuilt through the Group constructor
     * rather than GroupLobby's, which keeps the extra fields.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
    @Expose
    @SerializedName("payed_at")
    private String payedAt;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("participant_amount")
    private int participantAmount;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("participants")
    private List<Participant> participants;
    @Expose
    @SerializedName("voucher")
    private Voucher voucher;

    /**
     * Reads the lobby fields through super first, then this class's fields in exactly the order
     * writeToParcel emits them; a mismatch would shift every later read.
     */
    protected Group(Parcel in) {
        super(in);
        this.payedAt = in.readString();
        this.description = in.readString();
        this.participantAmount = in.readInt();
        this.createdAt = in.readString();
        // A flag byte of 0x01 means a list follows; any other value restores participants as null,
        // so a null list and an empty list come back distinct.
        if (in.readByte() == 0x01) {
            this.participants = new ArrayList<Participant>();
            in.readList(this.participants, Participant.class.getClassLoader());
        } else {
            this.participants = null;
        }
        this.voucher = (Voucher) in.readValue(Voucher.class.getClassLoader());
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps only entries whose status is exactly STATUS_PAID, in list order, so
     * STATUS_APPROVED_PAYMENT entries are left out, unlike in hasAtLeastOnePaidParticipant. The
     * result is a new list, so changing it does not touch participants.
     */
    public List<Participant> getPaidParticipants() {

        List<Participant> paid = new ArrayList<>();
        for (Participant item : participants) {
            if (item.getPaymentStatus() == Participant.STATUS_PAID) {
                paid.add(item);
            }
        }
        return paid;
    }

    public int getParticipantAmount() {
        return participantAmount;
    }

    public void setParticipantAmount(int participantAmount) {
        this.participantAmount = participantAmount;
    }

    /**
     * Linear search that returns the first entry with the given uid, or null when none matches.
     */
    public Participant getParticipantByUserId(int userId) {
        for (Participant item : participants) {
            if (item.getUserId() == userId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first entry that matches either the uid or the mobile string, so an earlier
     * entry that matches on mobile wins over a later one that matches on uid.
     */
    public Participant getParticipantByUserIdOrByNumber(int userId, String number) {
        for (Participant item : participants) {
            if (item.isEqualByUserIdOrMobile(userId, number)) {
                return item;
            }
        }
        return null;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public String getPayedAt() {
        return payedAt;
    }

    public void setPayedAt(String payedAt) {
        this.payedAt = payedAt;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    /**
     * Counts both STATUS_APPROVED_PAYMENT and STATUS_PAID as paid; an empty list gives false.
     */
    public boolean hasAtLeastOnePaidParticipant() {
        for (Participant item : participants) {
            if (item.getPaymentStatus() == Participant.STATUS_APPROVED_PAYMENT || item.getPaymentStatus() == Participant.STATUS_PAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same paid test to every entry; an empty list gives true.
     */
    public boolean isAllParticipantPaid() {
        for (Participant item : participants) {
            if (item.getPaymentStatus() != Participant.STATUS_APPROVED_PAYMENT
                    && item.getPaymentStatus() != Participant.STATUS_PAID) {
                return false;
            }
        }
        return true;
    }

    /**
     * An unpaid entry fails the check only when its uid differs from uid, so the named user's own
     * status is ignored. Example: statuses [PAID, NOT_APPROVED], with the second entry owned by
     * uid, give true.
     */
    public boolean isAllParticipantPaidExcept(int uid) {
        for (Participant item : participants) {
            if (item.getPaymentStatus() != Participant.STATUS_APPROVED_PAYMENT
                    && item.getPaymentStatus() != Participant.STATUS_PAID
                    && item.getUserId() != uid) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the caller's own entry exists and its status is still
     * STATUS_NOT_APPROVED_PAYMENT. Unlike the no-argument version in GroupLobby, this reads the
     * participant's status rather than the group's paymentStatus field.
     */
    public boolean needToDisplayReminder(int memberId, String memberMobile) {
        Participant me = getParticipantByUserIdOrByNumber(memberId, memberMobile);
        return me != null && me.getPaymentStatus() == Participant.STATUS_NOT_APPROVED_PAYMENT;
    }

    /**
     * Moves the first participant whose uid equals the creator's uid to index 0 and keeps the
     * others in their relative order: [A, B, C] with C as creator becomes [C, A, B]. Does nothing
     * when the list is null or no entry matches the creator.
     */
    public void reArrangeParticipants() {
        if (participants != null) {
            int adminIndex = -1;
            for (int i = 0; i < participants.size(); i++) {
                if (participants.get(i).getUserId() == getCreatedBy().getUserId()) {
                    adminIndex = i;
                    break;
                }
            }
            if (adminIndex != -1) {
                participants.add(0, participants.remove(adminIndex));
            }
        }
    }

    /**
     * remove relies on Participant's inherited identity equals, so the argument must be the same
     * object taken from this list. The total count drops by one whether or not an element was
     * removed.
     */
    public void removeParticipant(Participant participantToRemove) {
        getParticipants().remove(participantToRemove);
        setParticipantsTotalQty(getParticipantsTotalQty() - 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirror of the Parcel constructor; the 0x00/0x01 flag byte lets a null participant list be
     * told apart from an empty one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.payedAt);
        dest.writeString(this.description);
        dest.writeInt(this.participantAmount);
        dest.writeString(this.createdAt);
        if (participants == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(participants);
        }
        dest.writeValue(this.voucher);
    }
}
