/*
 * Holds a shipping choice (city, option title, date, time slot, slot and price), with every field
 * optional, and carries it through a Parcel. Each nullable non-string field is written behind an
 * int marker, 1 when present and 0 when null. The parcel constructor reads each marker before
 * deciding whether to read the value, so both methods must keep the same field order. Strings go
 * through writeString and readString, which carry null on their own.
 */
package il.co.ellevia.buyme.entities.purchase

data class ShippingInfo(
        val cityId: Int? = null,
        val shippingOptionTitle: String? = null,
        val date: String? = null,
        val timeSlot: TimeSlot? = null,
        val slot: Slot? = null,
        val shippingOptionPrice: Double? = null
) : android.os.Parcelable {

        /**
         * Example: cityId 5 writes the ints 1 then 5 and reads back 5. A null cityId writes only
         * 0, so the next read moves straight on to the title string.
         */
        constructor(parcel: android.os.Parcel) : this(
                cityId = if (parcel.readInt() == 0) null else parcel.readInt(),
                shippingOptionTitle = parcel.readString(),
                date = parcel.readString(),
                timeSlot = if (parcel.readInt() == 0) null else TimeSlot.CREATOR.createFromParcel(parcel),
                slot = if (parcel.readInt() == 0) null else Slot.CREATOR.createFromParcel(parcel),
                shippingOptionPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                if (cityId != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(cityId)
                } else {
                        parcel.writeInt(0)
                }

                parcel.writeString(shippingOptionTitle)
                parcel.writeString(date)

                // After its marker, each nested time slot and slot writes its own fields, and its
                // CREATOR rebuilds it on reading.
                if (timeSlot != null) {
                        parcel.writeInt(1)
                        timeSlot.writeToParcel(parcel, flags)
                } else {
                        parcel.writeInt(0)
                }

                if (slot != null) {
                        parcel.writeInt(1)
                        slot.writeToParcel(parcel, flags)
                } else {
                        parcel.writeInt(0)
                }

                if (shippingOptionPrice != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(shippingOptionPrice)
                } else {
                        parcel.writeInt(0)
                }
        }

        companion object CREATOR : android.os.Parcelable.Creator<ShippingInfo> {

                override fun createFromParcel(parcel: android.os.Parcel): ShippingInfo {
                        return ShippingInfo(parcel)
                }

                override fun newArray(size: Int): Array<ShippingInfo?> {
                        return arrayOfNulls(size)
                }
        }

        /** This shipping info with another option title, day and slot (title is shippingOptionTitle). */
        fun copy(title: String?, date: String?, timeSlot: TimeSlot?, slot: Slot?): ShippingInfo =
                copy(shippingOptionTitle = title, date = date, timeSlot = timeSlot, slot = slot)
}
