/*
 * Holds a required image string and an optional alternative, parcelled as two strings in that
 * order. The Creator reads them back in the same order, and UpsaleProduct embeds these records
 * inside its own parcel.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcel
import android.os.Parcelable

data class UpsaleProductImage(
    val image: String,
    val altImage: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(altImage)
    }

    class Creator : Parcelable.Creator<UpsaleProductImage> {
        override fun createFromParcel(source: Parcel): UpsaleProductImage {
            return UpsaleProductImage(source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<UpsaleProductImage?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpsaleProductImage> = Creator()
    }
}
