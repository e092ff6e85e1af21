/*
 * Models a product read from JSON by Gson, with every field nullable and mapped to the key named
 * in its SerializedName, and also makes it Parcelable and an UpsaleItem. writeToParcel writes the
 * five strings first and then the three non-string fields, each behind a presence flag. The nested
 * Creator reads them back by position in exactly that order, so adding or reordering a field means
 * changing both sides together.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpsellProduct(
    @SerializedName(value = "shortToken") val shortToken: String?,
    @SerializedName(value = "name") val name: String?,
    @SerializedName(value = "value") val value: String?,
    @SerializedName(value = "image") val image: String?,
    @SerializedName(value = "imageAlt") val imageAlt: String?,
    @SerializedName(value = "canBuyAsMain") val canBuyAsMain: Boolean?,
    @SerializedName(value = "supplierId") val supplierId: Int?,
    @SerializedName(value = "id") val id: Int?,
) : Parcelable, UpsaleItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shortToken)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(image)
        dest.writeString(imageAlt)

        // The Boolean takes two ints, a presence flag and then 1 or 0, so false is written as 1, 0
        // and null as just 0.
        if (canBuyAsMain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canBuyAsMain!!) 1 else 0)
        }
        if (supplierId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(supplierId!!)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
    }

    class Creator : Parcelable.Creator<UpsellProduct> {
        override fun createFromParcel(source: Parcel): UpsellProduct {
            // Kotlin evaluates constructor arguments left to right, which keeps these reads in the
            // order they were written.
            return UpsellProduct(source.readString(),
                                 source.readString(),
                                 source.readString(),
                                 source.readString(),
                                 source.readString(),
                                 if (source.readInt() == 0) null else source.readInt() != 0,
                                 if (source.readInt() == 0) null else source.readInt(),
                                 if (source.readInt() == 0) null else source.readInt())
        }

        override fun newArray(size: Int): Array<UpsellProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpsellProduct> = Creator()
    }
}
