/*
 * Carries a Google Pay token and amount, both as strings, and makes them Parcelable so they can be
 * passed between Android components.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable

data class GooglePayment(
    val token: String,
    val amount: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GooglePayment> {
        /**
         * Reads token and then amount, the same order writeToParcel writes them; swapping either
         * side would mix up the two strings.
         */
        override fun createFromParcel(parcel: Parcel): GooglePayment {
            return GooglePayment(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GooglePayment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayment> = Creator()
    }
}
