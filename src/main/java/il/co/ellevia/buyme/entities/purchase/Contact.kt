/*
 * Holds a phone contact and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes an int flag (0 or 1) before the optional id, then name, phone and photo.
 * Creator reads them back in that exact order, so the two must change together.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable

data class Contact(
    val id: Long?,
    val name: String,
    var phone: String?,
    val photo: String?
) : Parcelable {

    /**
     * Joins name and phone with no separator, so a null phone shows up as the text null.
     */
    val filterableString: String
        get() = "$name$phone"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading flag tells whether an id follows
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }

        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(photo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            // A 0 flag means no long was written, so none is read; name is asserted non-null here.
            return Contact(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = Creator()
    }
}
