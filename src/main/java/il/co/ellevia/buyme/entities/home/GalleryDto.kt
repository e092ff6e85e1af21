package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

data class GalleryDto(
    @c("id") val id: Int,
    @c("name") val name: String?,
    @c("image") val image: String,
    @c("logo") val logo: String,
    @c("money") val money: Boolean?,
    @c("value") var value: Float,
    @c("type") val type: Int,
    @c("packages") val packages: Int,
    @c("title") val title: String,
    @c("packageHeader") val packageHeader: String,
    @c("supplierName") val supplierName: String,
    @c("supplier_id") val supplierId: Int,
    @c("onlineRedeem") val onlineRedeem: Boolean,
    @c("shareUrl") val shareUrl: String,
    @c("about") val about: String,
    @c("pos") val pos: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel exactly, so adding, removing
     * or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(logo)
        // A presence flag precedes the value; a null money writes only the 0 flag
        parcel.writeInt(money?.let {
            // This inner write runs while the outer argument is evaluated, so the flag lands
            // first: true writes 1,1 and false writes 1,0.
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: run { 0 })
        parcel.writeFloat(value)
        parcel.writeInt(type)
        parcel.writeInt(packages)
        parcel.writeString(title)
        parcel.writeString(packageHeader)
        parcel.writeString(supplierName)
        parcel.writeInt(supplierId)
        parcel.writeInt(if (onlineRedeem) 1 else 0)
        parcel.writeString(shareUrl)
        parcel.writeString(about)
        parcel.writeInt(pos)
    }

    class Creator : Parcelable.Creator<GalleryDto> {
        override fun createFromParcel(parcel: Parcel): GalleryDto {
            // Reads mirror writeToParcel. The !! strings were written from non-null fields, and
            // only name may come back null.
            return GalleryDto(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<GalleryDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryDto> = Creator()
    }
}
