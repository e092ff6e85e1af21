/*
 * Holds an integer width and height that can pass through a Parcel and prints as "width x height",
 * for example "1080 x 720".
 */
package il.co.ellevia.buyme.internal.glide

import android.os.Parcel
import android.os.Parcelable

data class Size2(
    private val width: Int,
    private val height: Int
) : Parcelable {

companion object CREATOR : Parcelable.Creator<Size2> {
override fun createFromParcel(parcel: Parcel): Size2 {
return Size2(parcel)
}

override fun newArray(size: Int): Array<Size2?> {
return arrayOfNulls(size)
}
}

override fun describeContents(): Int {
return 0
}

override fun writeToParcel(dest: Parcel, flags: Int) {
dest.writeInt(width)
dest.writeInt(height)
}

fun getWidthValue(): Int = width

fun getHeightValue(): Int = height

override fun toString(): String {
return "$width x $height"
}

/**
 * Reads in the same order writeToParcel writes, width then height; swapping the order would
 * exchange the two values.
 */
private constructor(parcel: Parcel) : this(
parcel.readInt(),
parcel.readInt())
}
