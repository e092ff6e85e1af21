/*
 * Holds a start time, an end time and a default flag, filled by Gson from the JSON keys given and
 * passed around as a Parcelable. A slot rebuilt from JSON or from a parcel always starts with the
 * selection flag false.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Slot constructor(
    @SerializedName("start_time")
    val startTime: String = "",
    @SerializedName("end_time")
    val endTime: String = "",
    @SerializedName("default")
    val default: Boolean = false,
    /** Whether the delivery-slot lists show this slot as chosen; not sent, not parcelled. */
    @Transient val isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // Booleans are written as 1 or 0, and the creator reads any nonzero int back as true.
        parcel.writeInt(if(default) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Slot> {
        override fun createFromParcel(parcel: Parcel) = Slot(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = Array<Slot?>(size) { null }
    }
}
