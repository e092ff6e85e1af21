/*
 * Carries a supplier's id, name and whether self redemption is allowed, parsed from JSON by Gson
 * and parceled field by field. The parcel constructor must read id, name and flag in the order
 * writeToParcel writes them.
 */
package il.co.ellevia.buyme.entities.purchase

data class RedeemSupplierInfo(
    @com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @com.google.gson.annotations.SerializedName("name")
    val name: String,
    @com.google.gson.annotations.SerializedName("selfRedeemAllowed")
    val selfRedeemAllowed: Boolean
) : android.os.Parcelable {

    constructor(parcel: android.os.Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        selfRedeemAllowed = parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The flag goes into the parcel as the int 1 or 0. When read back, any nonzero value means
        // true.
        dest.writeInt(if (selfRedeemAllowed) 1 else 0)
    }

    companion object CREATOR : android.os.Parcelable.Creator<RedeemSupplierInfo> {

        override fun createFromParcel(parcel: android.os.Parcel): RedeemSupplierInfo {
            return RedeemSupplierInfo(parcel)
        }

        override fun newArray(size: Int): Array<RedeemSupplierInfo?> {
            return arrayOfNulls(size)
        }
    }
}
