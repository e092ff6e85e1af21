/*
 * Carries a whole search response (filters, a list of entries and meta data) and parcels it as one
 * unit. Each nullable part is preceded by an int flag: 0 for null, or 1 followed by that part's
 * own parcel data. createFromParcel reads the flags and parts back in the same order.
 */
package il.co.ellevia.buyme.entities.search

import android.os.Parcel
import android.os.Parcelable

data class SearchResultObject(
    var filters: FiltersObject?,
    var items: MutableList<SearchItemObject?>?,
    var meta: MetaObject?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultObject> = object : Parcelable.Creator<SearchResultObject> {
            override fun createFromParcel(parcel: Parcel): SearchResultObject =
                SearchResultObject(
                    if (parcel.readInt() == 0) null else FiltersObject.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else parcel.run {
                        val count = readInt()
                        ArrayList<SearchItemObject?>(count).apply {
                            for (i in 0 until count) {
                                // this@run names the Parcel, because inside apply this is the new
                                // ArrayList.
                                add(if (readInt() == 0) null else SearchItemObject.CREATOR.createFromParcel(this@run))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else MetaObject.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<SearchResultObject?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            filters?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            // The list stores its size and then a flag per element, so null entries keep their
            // positions. For example, [a, null] is written as 1, 2, 1, a's fields, 0 and reads
            // back as two elements with null last. An empty list writes 1, 0 and stays distinct
            // from a null list.
            items?.let {
                writeInt(1)
                writeInt(it.size)
                for (item in it) {
                    item?.let {
                        writeInt(1)
                        item.writeToParcel(dest, flags)
                    } ?: writeInt(0)
                }
            } ?: writeInt(0)

            meta?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }
    }
}
