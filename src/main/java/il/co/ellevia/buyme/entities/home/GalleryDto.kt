/*
 * Holds one gallery item that Gson fills from the JSON keys named in @SerializedName, and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel writes the sixteen
 * fields in constructor order, and Creator.createFromParcel reads them back in that same order.
 * Any added or reordered field must therefore change in both places together. Booleans travel as
 * ints, and the nullable money field gets an extra leading flag int.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GalleryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("money") val money: Boolean?,
    @SerializedName("value") var value: Float,
    @SerializedName("type") val type: Int,
    @SerializedName("packages") val packages: Int,
    @SerializedName("title") val title: String,
    @SerializedName("packageHeader") val packageHeader: String,
    @SerializedName("supplierName") val supplierName: String,
    @SerializedName("supplier_id") val supplierId: Int,
    @SerializedName("onlineRedeem") val onlineRedeem: Boolean,
    @SerializedName("shareUrl") val shareUrl: String,
    @SerializedName("about") val about: String,
    @SerializedName("pos") val pos: Int,
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(logo)
        // A presence flag precedes the value; a null money writes only the 0 flag
        parcel.writeInt(money?.let {
            // This runs while the outer argument is evaluated, so the 1 flag is written before the
            // outer call writes the boolean as 1 or 0. For example, money = false writes 1 then 0.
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
            // Arguments are read by position in the order they were written. Each !! read throws
            // if its string slot came through as null; only name is allowed to be null.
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
        /**
         * Exposes CREATOR as a static Java field, which Android looks up by name when it unparcels
         * the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryDto> = Creator()
    }
}
