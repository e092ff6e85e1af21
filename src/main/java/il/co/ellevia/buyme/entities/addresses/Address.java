/*
 * Holds one user address and writes it to a Parcel field by field, and the Parcel constructor
 * reads it back in the same order: a presence byte with the id, then address, type, validseconds
 * and confirmed as a byte. Only confirmed can change after creation, through setConfirmed.
 */
package il.co.ellevia.buyme.entities.addresses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An email (type 1) or phone (type 2) bound to the user for receiving gifts. An unconfirmed one
 * can be sent a new code, valid for validseconds.
 */
public class Address implements Parcelable {

    private Integer id;
    private String address;
    private int type;
    private float validseconds;
    private boolean confirmed;

    public Integer getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public float getValidseconds() {
        return validseconds;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Address() {
    }

    protected Address(Parcel in) {
        // Byte 0 means the id was null and no int follows; any other value means an int follows.
        id = in.readByte() == 0 ? null : in.readInt();
        address = in.readString();
        type = in.readInt();
        validseconds = in.readFloat();
        confirmed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order above; reordering or skipping a step shifts every later
        // field.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(address);
        dest.writeInt(type);
        dest.writeFloat(validseconds);
        dest.writeByte((byte) (confirmed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
