/*
 * Holds a user's first name and optional profile picture mapped from JSON by Gson, and makes them
 * Parcelable by writing and reading the two strings in one fixed order.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcel
import android.os.Parcelable

data class UserDetails(
    @field:com.google.gson.annotations.SerializedName("firstName")
    val firstName: String,
    @field:com.google.gson.annotations.SerializedName("profilePic")
    val profilePic: String?
) : Parcelable {

    /**
     * firstName must come back non-null or the assertion throws, while profilePic may stay null;
     * the order matches writeToParcel.
     */
    constructor(p: Parcel) : this(
        firstName = p.readString()!!,
        profilePic = p.readString()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(firstName)
            writeString(profilePic)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserDetails> {
        override fun createFromParcel(parcel: Parcel): UserDetails {
            return UserDetails(parcel)
        }

        override fun newArray(size: Int): Array<UserDetails?> {
            return arrayOfNulls(size)
        }
    }
}
