/*
 * Holds a voucher's recommended category, which Gson reads with the snake_case key alt_image for
 * altImage, and passes it between Android components as a Parcelable. The parcel holds an id
 * presence flag and id, five nullable strings, then an items presence flag, the item count and
 * each RecommendedCategoryLogoItem. createFromParcel reads this same sequence, so the writer and
 * reader must change together.
 */
package il.co.ellevia.buyme.entities.recommendedCategories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VoucherRecommendedCategory (
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("recommendedText")
    val recommendedText: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("alt_image")
    val altImage: String? = null,

    @SerializedName("items")
    val items: List<RecommendedCategoryLogoItem>? = null
): Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // type comes right after id, unlike in RecommendedCategory, so the two parcel layouts
        // cannot be read with each other's creator.
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(recommendedText)
        parcel.writeString(image)
        parcel.writeString(altImage)
        // A null list ends the parcel after a single 0. Three items write 1, then 3, then six
        // strings.
        if (items == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VoucherRecommendedCategory> {
        override
        fun createFromParcel(parcel: Parcel): VoucherRecommendedCategory {
            // A 0 flag yields a null id, and any other flag means the next int is the id.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val type = parcel.readString()
            val name = parcel.readString()
            val recommendedText = parcel.readString()
            val image = parcel.readString()
            val altImage = parcel.readString()
            var items: ArrayList<RecommendedCategoryLogoItem>? = null
            // An empty list returns as an empty ArrayList, not null, since only the flag decides
            // nullness.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = ArrayList(size)
                for (i in 0 until size) {
                    items.add(RecommendedCategoryLogoItem.CREATOR.createFromParcel(parcel))
                }
            }
            // The constructor arguments follow the order in which the fields were read.
            return VoucherRecommendedCategory(id, type, name, recommendedText, image, altImage, items)
        }

        override fun newArray(size: Int): Array<VoucherRecommendedCategory?> {
            return arrayOfNulls(size)
        }
    }
}
