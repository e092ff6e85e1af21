/*
 * Groups the slots offered on one date with a day label, as Gson and Parcelable data. The parcel
 * layout is date, slot count, each slot's own fields, then day, and createFromParcel must read
 * them in exactly that sequence.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.microsoft.clarity.yz.b

import java.util.ArrayList

data class TimeSlot constructor(
    @SerializedName("date")
    val date: String,
    @SerializedName("slots")
    val slots: List<Slot>,
    @SerializedName("day")
    val day: String
) : Parcelable {
    val dateComposition: String
        get() = "$day ${date.b("dd-MM-yyyy", "dd MMMM")}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The count goes first so the creator knows how many slot records to read before it
        // reaches the day string.
        parcel.writeInt(slots.size)
        for (slot in slots) {
            slot.writeToParcel(parcel, flags)
        }
        parcel.writeString(day)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            return TimeSlot(
                parcel.readString()!!,
                slots = parcel.readInt().let { size ->
                    ArrayList<Slot>(size).also {
                        repeat(size) { _ -> it.add(Slot.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int) = Array<TimeSlot?>(size) { null }
    }
}
