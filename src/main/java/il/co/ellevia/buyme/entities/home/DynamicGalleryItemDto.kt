/*
 * Describes one gallery entry parsed by Gson and lets it pass through a Parcel. The Parcel
 * constructor reads the eleven fields in the same order that writeToParcel writes them.
 * DynamicGalleryDto writes its items back to back through this writer and rebuilds them through
 * CREATOR. The entries stay aligned only if each item reads exactly what it wrote, so the two
 * methods must change together.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable

data class DynamicGalleryItemDto(
    @com.google.gson.annotations.SerializedName(value = "id") val id: Int,
    @com.google.gson.annotations.SerializedName(value = "categories_id") val categoriesId: Int,
    @com.google.gson.annotations.SerializedName(value = "items_id") val itemsId: Int,
    @com.google.gson.annotations.SerializedName(value = "pos") val pos: Int,
    @com.google.gson.annotations.SerializedName(value = "name") val name: String?,
    @com.google.gson.annotations.SerializedName(value = "image") val image: String,
    @com.google.gson.annotations.SerializedName(value = "onlineRedeem") val onlineRedeem: Boolean,
    @com.google.gson.annotations.SerializedName(value = "type") val type: Int,
    @com.google.gson.annotations.SerializedName(value = "supplier_id") val supplierId: Int,
    @com.google.gson.annotations.SerializedName(value = "appLogo") val logo: String?,
    @com.google.gson.annotations.SerializedName(value = "value") val value: Double?
) : Parcelable {
    /**
     * Reads four ints, then name, image, the flag as an int where any nonzero value means true,
     * two ints, logo, and finally the optional value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        // a presence flag precedes the nullable value
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * Writes fields in declaration order; any new field must go at the same position in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(categoriesId)
        parcel.writeInt(itemsId)
        parcel.writeInt(pos)
        parcel.writeString(name)
        parcel.writeString(image)
        // Stores the flag as 1 or 0, which the reader turns back into a Boolean.
        parcel.writeInt(if (onlineRedeem) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(supplierId)
        parcel.writeString(logo)
        // A null value writes only the 0 flag and returns, so nothing follows it; for example,
        // 12.5 writes 1 and then 12.5 as a double.
        if (value == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * DynamicGalleryDto also calls this CREATOR directly to rebuild each entry of its list.
     */
    companion object CREATOR : Parcelable.Creator<DynamicGalleryItemDto> {
        override fun createFromParcel(parcel: Parcel): DynamicGalleryItemDto {
            return DynamicGalleryItemDto(parcel)
        }

        override fun newArray(size: Int): Array<DynamicGalleryItemDto?> {
            return arrayOfNulls(size)
        }
    }
}
