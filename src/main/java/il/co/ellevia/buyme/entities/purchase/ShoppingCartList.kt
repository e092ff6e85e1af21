/*
 * Models a shopping cart from JSON, with its session, status, optional items and summary lines,
 * and serializes it to a Parcel. writeToParcel and CREATOR.createFromParcel share one layout. It
 * starts with the session string and the status int. Next come a presence marker, then the item
 * count and items when items exist. Last come the summary count and the summary entries.
 */
package il.co.ellevia.buyme.entities.purchase

data class ShoppingCartList(
    @com.google.gson.annotations.SerializedName("cart_session")
    val cartSession: String?,
    val status: Int,
    @com.google.gson.annotations.SerializedName("cart_items")
    val cartItems: List<CartItem>?,
    val summary: List<SummaryItem>
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(cartSession)
        dest.writeInt(status)

        // Null items and an empty list are kept apart. Null writes just 0, while an empty list
        // writes 1 then size 0, and reading restores each case.
        if (cartItems != null) {
            dest.writeInt(1)
            dest.writeInt(cartItems.size)
            cartItems.forEach {
                it.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(summary.size)
        summary.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : android.os.Parcelable.Creator<ShoppingCartList> {

        override fun createFromParcel(parcel: android.os.Parcel): ShoppingCartList {
            val sessionId = parcel.readString()
            val status = parcel.readInt()
            val cartItems = if (parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                val itemsList = arrayListOf<CartItem>()
                repeat(listSize) {
                    itemsList.add(CartItem.CREATOR.createFromParcel(parcel))
                }
                itemsList
            } else {
                null
            }

            // Summary is non-null, so it has no marker. For two entries the parcel holds 2, then
            // both entries.
            val summarySize = parcel.readInt()
            val summary = arrayListOf<SummaryItem>()
            repeat(summarySize) {
                summary.add(SummaryItem.CREATOR.createFromParcel(parcel))
            }

            return ShoppingCartList(sessionId, status, cartItems, summary)
        }

        override fun newArray(size: Int): Array<ShoppingCartList?> {
            return arrayOfNulls(size)
        }
    }
}
