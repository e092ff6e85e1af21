/*
 * Holds a success flag, an optional error text and a numeric code, filled by Gson from the JSON
 * keys success, error and code, and made Parcelable so it can be passed between Android
 * components.
 */
package il.co.ellevia.buyme.entities.user

import android.os.Parcel
import android.os.Parcelable

data class DeleteUserInfoResponse(
    @com.google.gson.annotations.SerializedName("success")
    val success: Boolean,
    @com.google.gson.annotations.SerializedName("error")
    val error: String?,
    @com.google.gson.annotations.SerializedName("code")
    val code: Int,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match createFromParcel: success as 1 or 0, then error, then code; on
        // reading, any nonzero int becomes true.
        parcel.writeInt(if(success) 1 else 0)
        parcel.writeString(error)
        parcel.writeInt(code)
    }

    companion object CREATOR : Parcelable.Creator<DeleteUserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteUserInfoResponse {
            val success = parcel.readInt() != 0
            return DeleteUserInfoResponse(success, parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DeleteUserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
