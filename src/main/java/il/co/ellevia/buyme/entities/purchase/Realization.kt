/*
 * Describes one realization with its date, amount, redeemer and optional image. Gson reads it from
 * JSON, and it moves between Android components as a Parcelable. The parcel holds four strings in
 * declaration order.
 */
package il.co.ellevia.buyme.entities.purchase

/**
 * @param date realization date
 * @param amount realized amount
 * @param redeemer redeemer name
 * @param image image, may be null
 */
data class Realization(
    @com.google.gson.annotations.SerializedName("date")
    val date: String,
    @com.google.gson.annotations.SerializedName("amount")
    val amount: String,
    @com.google.gson.annotations.SerializedName("redeemer")
    val redeemer: String,
    @com.google.gson.annotations.SerializedName("image")
    val image: String?
) : android.os.Parcelable {

    /**
     * Reads the four strings in the order writeToParcel wrote them. The first three must be
     * present, because a null there makes the !! throw.
     */
    constructor(parcel: android.os.Parcel) : this(
        date = parcel.readString()!!,
        amount = parcel.readString()!!,
        redeemer = parcel.readString()!!,
        image = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(amount)
        dest.writeString(redeemer)
        dest.writeString(image)
    }

    /**
     * The Parcelable framework uses this creator to rebuild instances and typed arrays.
     */
    companion object CREATOR : android.os.Parcelable.Creator<Realization> {

        override fun createFromParcel(parcel: android.os.Parcel): Realization {
            return Realization(parcel)
        }

        override fun newArray(size: Int): Array<Realization?> {
            return arrayOfNulls(size)
        }
    }
}
