/*
 * Pairs a file path with a duration, both mutable, and parcels them as a string followed by an
 * int. @JvmField exposes CREATOR as the public static field that Android's Parcelable contract
 * requires.
 */
package il.co.ellevia.buyme.entities.purchase

import android.os.Parcel
import android.os.Parcelable


data class VoiceNote(var path: String, var duration: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(duration)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceNote> {
            override fun createFromParcel(parcel: Parcel) = VoiceNote(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int) = Array<VoiceNote?>(size) { null }
        }
    }
}
