/*
 * Describes a product with a numeric id, text, a main image and an optional alternative image, a
 * list of extra images and an optional value, and parcels it for Android. writeToParcel writes the
 * fields in a fixed order, and the nested Creator reads them back in that same order. Each image
 * is handed to UpsaleProductImage's own writer and CREATOR.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcel
import android.os.Parcelable

data class UpsaleProduct(
    val id: UInt,
    val name: String,
    val description: String,
    val image: String,
    val altImage: String?,
    val images: List<UpsaleProductImage>,
    val value: Double?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The UInt is stored by reinterpreting its bits as an Int, so 4294967295u is written as
        // -1, and toUInt on read restores 4294967295u.
        dest.writeInt(id.toInt())
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(altImage)
        // The image count is written before the images so the reader knows how many to rebuild.
        dest.writeInt(images.size)
        images.forEach { image ->
            image.writeToParcel(dest, flags)
        }

        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(value!!)
        }
    }

    class Creator : Parcelable.Creator<UpsaleProduct> {
        override fun createFromParcel(source: Parcel): UpsaleProduct {
            val id = source.readInt().toUInt()
            val name = source.readString()!!
            val description = source.readString()!!
            val image = source.readString()!!
            val altImage = source.readString()
            val images = mutableListOf<UpsaleProductImage>().apply {
                repeat(source.readInt()) {
                    add(UpsaleProductImage.CREATOR.createFromParcel(source))
                }
            }

            val value = if (source.readInt() == 0) null else source.readDouble()

            return UpsaleProduct(
                id, name, description, image, altImage, images, value
            )
        }

        override fun newArray(size: Int): Array<UpsaleProduct?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpsaleProduct> = Creator()
    }
}
