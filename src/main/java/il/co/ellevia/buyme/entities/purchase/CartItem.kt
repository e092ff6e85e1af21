/*
 * Describes one cart line as read by Gson, with each property bound to a snake_case JSON key. It
 * is Parcelable so it can be passed between Android components. writeToParcel and createFromParcel
 * handle the nine properties in the same order, so adding or moving a property means changing both
 * together.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CartItem(
    @SerializedName("item_id")
    val itemId: Int,

    @SerializedName("item_type")
    val itemType: Int,

    @SerializedName("item_value")
    val itemValue: String,

    @SerializedName("supplier_id")
    val supplierId: Int,

    @SerializedName("item_role")
    val itemRole: Int,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("image")
    val image: String?,

    @SerializedName("alt_image")
    val altImage: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeInt(itemType)
        parcel.writeString(itemValue)
        parcel.writeInt(supplierId)
        parcel.writeInt(itemRole)
        parcel.writeInt(quantity)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(altImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field Android looks up to rebuild a CartItem.
     */
    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem {
            // The two non-null strings are read with !!, matching writes of non-null properties;
            // image and altImage may come back null.
            return CartItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<CartItem?> {
            return arrayOfNulls(size)
        }
    }
}
