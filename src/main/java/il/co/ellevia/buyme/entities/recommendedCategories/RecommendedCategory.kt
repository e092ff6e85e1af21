/*
 * Holds a recommended category that Gson fills from JSON by the serialized names, and carries it
 * between Android components as a Parcelable. writeToParcel writes an id presence flag and id,
 * four nullable strings, then an items presence flag, the item count and each logo item.
 * CREATOR.createFromParcel reads the same sequence back, so any change on one side must be
 * mirrored on the other.
 */
package il.co.ellevia.buyme.entities.recommendedCategories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RecommendedCategory (
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("altImage")
    val altImage: String? = null,

    @SerializedName("items")
    val items: List<RecommendedCategoryLogoItem>? = null
): Parcelable, RecommendedCategorySelectable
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
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(image)
        parcel.writeString(altImage)
        // A null list writes only a 0 flag and returns. Two items write 1, then 2, then each
        // item's two strings.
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

    companion object CREATOR : Parcelable.Creator<RecommendedCategory> {
        override
        fun createFromParcel(parcel: Parcel): RecommendedCategory {
            // The flag is read first, and the id is read only when the flag is nonzero.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            val content = parcel.readString()
            val image = parcel.readString()
            val altImage = parcel.readString()
            var items: ArrayList<RecommendedCategoryLogoItem>? = null
            // A null list comes back as null. An empty list comes back as an empty ArrayList,
            // because a size of 0 runs no loop.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = ArrayList(size)
                for (i in 0 until size) {
                    // Each item consumes exactly the two strings its own writeToParcel wrote,
                    // which keeps the stream aligned.
                    items.add(RecommendedCategoryLogoItem.CREATOR.createFromParcel(parcel))
                }
            }
            return RecommendedCategory(id, name, content, image, altImage, items)
        }

        override fun newArray(size: Int): Array<RecommendedCategory?> {
            return arrayOfNulls(size)
        }
    }
}
