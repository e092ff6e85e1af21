package il.co.ellevia.buyme.entities.purchase

/**
 * @param date realization date
 * @param amount realized amount
 * @param redeemer redeemer name
 * @param image image, may be null
 */
@com.microsoft.clarity.f20.c
data class Realization(
    @com.microsoft.clarity.os.c("date")
    val date: String,
    @com.microsoft.clarity.os.c("amount")
    val amount: String,
    @com.microsoft.clarity.os.c("redeemer")
    val redeemer: String,
    @com.microsoft.clarity.os.c("image")
    val image: String?
) : android.os.Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The first three must be
     * non-null, or !! throws.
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
        // image may be null. writeString writes a null, and readString returns it as null.
        dest.writeString(image)
    }

    companion object CREATOR : android.os.Parcelable.Creator<Realization> {

        override fun createFromParcel(parcel: android.os.Parcel): Realization {
            return Realization(parcel)
        }

        override fun newArray(size: Int): Array<Realization?> {
            return arrayOfNulls(size)
        }
    }
}
