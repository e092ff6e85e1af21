/*
 * Holds paging details for search results, with every field nullable and mutable, and carries them
 * as a Parcelable. Each of the five fields is written as a presence flag followed by its value,
 * and CREATOR reads them back in declaration order.
 */
package il.co.ellevia.buyme.entities.search

import android.os.Parcel
import android.os.Parcelable

data class MetaObject(
    var count: Int? = null,
    var hasMore: Boolean? = null,
    var page: Int? = null,
    var pages: Int? = null,
    var perPage: Int? = null,
): Parcelable {
    override fun describeContents(): Int {

        return 0 }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is preceded by a presence flag (0 = null, 1 = present)
        count?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: kotlin.run { parcel.writeInt(0) }
        // hasMore true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        hasMore?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: kotlin.run { parcel.writeInt(0) }
        page?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: kotlin.run { parcel.writeInt(0) }
        pages?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: kotlin.run { parcel.writeInt(0) }
        perPage?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: kotlin.run { parcel.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaObject> = object : Parcelable.Creator<MetaObject> {
            override fun createFromParcel(parcel: Parcel): MetaObject {
                // Kotlin evaluates arguments left to right, so each flag read is followed by its
                // value read only when the flag is nonzero. This keeps the reads aligned with
                // writeToParcel's order. A stored hasMore of 1 becomes true.
                return MetaObject(if(parcel.readInt() == 0) null else parcel.readInt(), if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if(parcel.readInt() == 0) null else parcel.readInt(), if(parcel.readInt() == 0) null else parcel.readInt(), if(parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            override fun newArray(size: Int): Array<MetaObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
