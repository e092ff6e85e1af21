/*
 * Carries a label, a value and an integer type, parcelled as those three fields in that order.
 * createFromParcel reads them back in the same order, so reordering either side breaks
 * unparcelling.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable


data class SummaryItem constructor(
    val label: String,
    val value: String,
    val type: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeInt(type)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SummaryItem> {
        override fun createFromParcel(parcel: Parcel) = SummaryItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
        )

        override fun newArray(size: Int) = Array<SummaryItem?>(size) { null }
    }
}
