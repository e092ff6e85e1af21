/*
 * Holds a full name, email, mobile and two boolean consent flags for a registration request, and
 * makes them Parcelable so they can travel in Android intents and bundles.
 */
package il.co.ellevia.buyme.entities.user

import android.os.Parcel
import android.os.Parcelable

data class RegisterWithOtpRequest(
    val fullName:String,
    val email:String,
    val mobile:String,
    val termsAndConditions:Boolean,
    val emailing:Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
        parcel.writeString(email)
        parcel.writeString(mobile)
        // The booleans go in as 1 or 0 after the three strings, and createFromParcel reads them
        // back in this same order.
        parcel.writeInt(if(termsAndConditions) 1 else 0)
        parcel.writeInt(if(emailing) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RegisterWithOtpRequest> {

        override fun createFromParcel(parcel: Parcel): RegisterWithOtpRequest {
            // The non-null assertions throw if a string comes back null; writeToParcel writes
            // non-null values, since all three fields are non-null Strings.
            return RegisterWithOtpRequest(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<RegisterWithOtpRequest?> {
            return arrayOfNulls(size)
        }
    }
}
