/*
 * Holds one logo entry and its alternative image, filled by Gson and nested inside the category
 * parcels. Both strings may be null.
 */
package il.co.ellevia.buyme.entities.recommendedCategories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RecommendedCategoryLogoItem (
    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("altImage")
    val altImage: String? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(altImage)
    }

    companion object CREATOR : Parcelable.Creator<RecommendedCategoryLogoItem> {
        override fun createFromParcel(parcel: Parcel): RecommendedCategoryLogoItem {
            // The first read is logo and the second is altImage, matching the write order exactly.
            return RecommendedCategoryLogoItem(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RecommendedCategoryLogoItem?> {
            return arrayOfNulls(size)
        }
    }
}
