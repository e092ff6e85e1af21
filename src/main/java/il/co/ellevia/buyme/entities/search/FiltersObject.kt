package il.co.ellevia.buyme.entities.search

import android.os.Parcel
import android.os.Parcelable

/**
 * The filters block of a search result. No field of it is read yet, so it carries nothing.
 */
class FiltersObject : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FiltersObject> = object : Parcelable.Creator<FiltersObject> {
            override fun createFromParcel(parcel: Parcel): FiltersObject = FiltersObject()

            override fun newArray(size: Int): Array<FiltersObject?> = arrayOfNulls(size)
        }
    }
}
