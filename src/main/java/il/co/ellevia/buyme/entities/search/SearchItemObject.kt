/*
 * Describes one search result entry whose fields Gson fills from the JSON keys named in the
 * annotations, and lets it pass between Android components as a Parcelable. writeToParcel writes
 * the fields in constructor order, and CREATOR.createFromParcel reads them back in that same
 * order. A Parcel carries no field names, so adding, removing or reordering a field on only one
 * side shifts every later value. Nullable money gets an extra presence int, while the other
 * scalars are written bare.
 */
package il.co.ellevia.buyme.entities.search

import android.os.Parcel
import android.os.Parcelable

data class SearchItemObject(
    @field:com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @field:com.google.gson.annotations.SerializedName("name")
    val name: String?,
    @field:com.google.gson.annotations.SerializedName("image")
    val image: String,
    @field:com.google.gson.annotations.SerializedName("logo")
    val logo: String,
    @field:com.google.gson.annotations.SerializedName("money")
    val money: Boolean?,
    @field:com.google.gson.annotations.SerializedName("value")
    val value: Float,
    @field:com.google.gson.annotations.SerializedName("type")
    val type: Int,
    @field:com.google.gson.annotations.SerializedName("packages")
    val packages: Int,
    @field:com.google.gson.annotations.SerializedName("products")
    val products: Int,
    @field:com.google.gson.annotations.SerializedName("title")
    val title: String,
    @field:com.google.gson.annotations.SerializedName("packageHeader")
    val packageHeader: String,
    @field:com.google.gson.annotations.SerializedName("supplierName")
    val supplierName: String,
    @field:com.google.gson.annotations.SerializedName("supplier_id")
    val supplierId: Int,
    @field:com.google.gson.annotations.SerializedName("shareUrl")
    val shareUrl: String,
    @field:com.google.gson.annotations.SerializedName("about")
    val about: String,
    @field:com.google.gson.annotations.SerializedName("pos")
    val pos: Int,
    @field:com.google.gson.annotations.SerializedName("onlineRedeem")
    val onlineRedeem: Boolean,
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchItemObject> = object : Parcelable.Creator<SearchItemObject> {
            // Rebuilds an entry by reading values by position. money is decoded from its flag
            // pair: 0 gives null, 1 then 0 gives false, and 1 then 1 gives true. If any string
            // read through !! comes back null, the !! throws NullPointerException; only name may
            // come back null.
            override fun createFromParcel(parcel: Parcel): SearchItemObject =
                SearchItemObject(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                )

            // Supplies the typed array that Parcel needs for arrays of this type, with every slot
            // starting as null.
            override fun newArray(size: Int): Array<SearchItemObject?> = arrayOfNulls(size)
        }
    }

    // Zero because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // This write order is the wire format and must stay in step with createFromParcel.
            writeInt(id)
            writeString(name)
            writeString(image)
            writeString(logo)
            // A presence flag precedes the value only when money is set
            if (money == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (money) 1 else 0)
            }
            writeFloat(value)
            writeInt(type)
            writeInt(packages)
            writeInt(products)
            writeString(title)
            writeString(packageHeader)
            writeString(supplierName)
            writeInt(supplierId)
            writeString(shareUrl)
            writeString(about)
            writeInt(pos)
            // Booleans are sent as int 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (onlineRedeem) 1 else 0)
        }
    }

}
