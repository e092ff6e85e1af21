/*
 * Holds a gallery with its item list as mapped by Gson, and makes it Parcelable so it can be
 * written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must use the
 * same field order: id, name and categoryPic, then the items block, then tab. Each item uses
 * DynamicGalleryItemDto's own writer and CREATOR, so the formats of both classes must stay in
 * step.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable

data class DynamicGalleryDto(
    @com.google.gson.annotations.SerializedName(value = "id") val id: Int,
    @com.google.gson.annotations.SerializedName(value = "name") val name: String?,
    @com.google.gson.annotations.SerializedName(value = "categoryPic") val categoryPic: String?,
    @com.google.gson.annotations.SerializedName(value = "items") val items: List<DynamicGalleryItemDto>?,
    @com.google.gson.annotations.SerializedName(value = "tab") val tab: Int?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side shifts and corrupts
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        // a presence flag precedes the nullable list and the nullable tab
        if (parcel.readInt() == 0) null else ArrayList(List(parcel.readInt()) {
            // The item class's CREATOR reads each entry; a written size of 0 gives an empty list
            // rather than null.
            DynamicGalleryItemDto.CREATOR.createFromParcel(parcel)
        }),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(categoryPic)
        // Example: two items write 1, then 2, then each item's fields; null writes only 0, so the
        // reader skips the count.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (tab == null) {
            parcel.writeInt(0)
            // Returns after the 0 flag so no tab value follows; the reader reads a value only when
            // the flag is nonzero.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(tab)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR supplies the creator object that the Android Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<DynamicGalleryDto> {
        override fun createFromParcel(parcel: Parcel): DynamicGalleryDto {
            return DynamicGalleryDto(parcel)
        }

        override fun newArray(size: Int): Array<DynamicGalleryDto?> {
            return arrayOfNulls(size)
        }
    }
}
