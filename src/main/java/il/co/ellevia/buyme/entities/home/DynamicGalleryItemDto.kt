package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable
import com.microsoft.clarity.f20.c

@c
data class DynamicGalleryItemDto(
    @com.microsoft.clarity.os.c(value = "id") val id: Int,
    @com.microsoft.clarity.os.c(value = "categories_id") val categoriesId: Int,
    @com.microsoft.clarity.os.c(value = "items_id") val itemsId: Int,
    @com.microsoft.clarity.os.c(value = "pos") val pos: Int,
    @com.microsoft.clarity.os.c(value = "name") val name: String?,
    @com.microsoft.clarity.os.c(value = "image") val image: String,
    @com.microsoft.clarity.os.c(value = "onlineRedeem") val onlineRedeem: Boolean,
    @com.microsoft.clarity.os.c(value = "type") val type: Int,
    @com.microsoft.clarity.os.c(value = "supplier_id") val supplierId: Int,
    @com.microsoft.clarity.os.c(value = "appLogo") val logo: String?,
    @com.microsoft.clarity.os.c(value = "value") val value: Double?
) : Parcelable {
    /**
     * Field order must match writeToParcel; this item is also nested inside DynamicGalleryDto's
     * parcel, so a mismatch shifts that parent's later fields too.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(categoriesId)
        parcel.writeInt(itemsId)
        parcel.writeInt(pos)
        parcel.writeString(name)
        parcel.writeString(image)
        // The boolean travels as an int: 1 for true, 0 for false, read back as nonzero.
        parcel.writeInt(if (onlineRedeem) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(supplierId)
        parcel.writeString(logo)
        // value is last: null writes just 0; 2.5 writes 1 then the double.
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

    companion object CREATOR : Parcelable.Creator<DynamicGalleryItemDto> {
        override fun createFromParcel(parcel: Parcel): DynamicGalleryItemDto {
            return DynamicGalleryItemDto(parcel)
        }

        override fun newArray(size: Int): Array<DynamicGalleryItemDto?> {
            return arrayOfNulls(size)
        }
    }
}
