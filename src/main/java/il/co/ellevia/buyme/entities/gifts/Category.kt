/*
 * Holds a gift category whose fields Gson maps from id, name and image, each marked @Expose, and
 * passes it between Android components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class Category(
    @Expose
    @com.google.gson.annotations.SerializedName("id")
    var id: Int?,
    @Expose
    @com.google.gson.annotations.SerializedName("name")
    var name: String?,
    @Expose
    @com.google.gson.annotations.SerializedName("image")
    var image: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // a non-null id is written as a presence flag followed by the value
            id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(name)
            writeString(image)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // The first int is the presence flag: id 7 is read from the ints 1, 7, while a lone 0
            // gives a null id and the strings follow at once.
            return Category(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }


}
