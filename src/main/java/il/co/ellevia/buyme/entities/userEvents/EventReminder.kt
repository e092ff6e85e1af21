/*
 * Represents one event reminder whose fields Gson fills from JSON keys. It is also Parcelable, so
 * it can travel inside a Parcel. writeToParcel and createFromParcel must use the same field order
 * and encoding, so any added or reordered field needs both updated together.
 */
package il.co.ellevia.buyme.entities.userEvents

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventReminder(
    @SerializedName("id") val id: Int,
    @SerializedName("event") val eventTypeId: Int,
    @SerializedName("date") var date: String?,
    var dateAsDate: Date?,
    @SerializedName("recipientName") val recipientName: String,
    @SerializedName("daysBefore") val daysBefore: Int,
    @SerializedName("token") var token: String?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("event_id") val eventId: Int?,
    @SerializedName("greeting_id") val greetingId: Int?,
    @SerializedName("eventDate") val eventDate: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EventReminder> {
        override fun createFromParcel(parcel: Parcel): EventReminder {
            return EventReminder(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EventReminder?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(eventTypeId)
        dest.writeString(date)
        dest.writeSerializable(dateAsDate)
        dest.writeString(recipientName)
        dest.writeInt(daysBefore)
        dest.writeString(token)

        // Writing a 0 or 1 flag before the value lets the reader tell a null id apart from an id
        // of 0.
        if (categoryId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(categoryId)
        }

        if (eventId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(eventId)
        }

        if (greetingId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(greetingId)
        }

        dest.writeString(eventDate)
    }

}
