/*
 * Holds one upcoming event mapped from JSON by Gson through the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order and the Parcel constructor reads them back in that same order, so any added or reordered
 * field must change in both places. The nullable categoryId travels as a presence flag followed by
 * its value.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable

data class UpcomingEventDto(
    @field:com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @field:com.google.gson.annotations.SerializedName("name")
    val name: String,
    @field:com.google.gson.annotations.SerializedName("date")
    val date: String?,
    @field:com.google.gson.annotations.SerializedName("recipientName")
    val recipientName: String,
    @field:com.google.gson.annotations.SerializedName("sendDate")
    val sendDate: String,
    @field:com.google.gson.annotations.SerializedName("token")
    val token: String,
    @field:com.google.gson.annotations.SerializedName("icon")
    val icon: String,
    @field:com.google.gson.annotations.SerializedName("daysTillEvent")
    val days: Int,
    @field:com.google.gson.annotations.SerializedName("category_id")
    val categoryId: Int?
) : Parcelable {
    /**
     * Fields are read by position, in the order writeToParcel wrote them; each non-null assertion
     * throws if a string the type requires comes back null.
     */
    constructor(p: Parcel) : this(
        id = p.readInt(),
        name = p.readString()!!,
        date = p.readString(),
        recipientName = p.readString()!!,
        sendDate = p.readString()!!,
        token = p.readString()!!,
        icon = p.readString()!!,
        days = p.readInt(),
        // a leading 0 marks a missing category, 1 a following value
        categoryId = if (p.readInt() == 0) null else p.readInt()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            writeString(date)
            writeString(recipientName)
            writeString(sendDate)
            writeString(token)
            writeString(icon)
            writeInt(days)
            // For categoryId 7 this writes 1 then 7, and for null it writes only 0, so the reader
            // takes a second int only after a non-zero flag.
            if (categoryId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(categoryId)
            }
        }
    }

    /**
     * The object must be named CREATOR for Android to find it when unparcelling; it builds
     * instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UpcomingEventDto> {
        override fun createFromParcel(parcel: Parcel): UpcomingEventDto {
            return UpcomingEventDto(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingEventDto?> {
            return arrayOfNulls(size)
        }
    }
}
