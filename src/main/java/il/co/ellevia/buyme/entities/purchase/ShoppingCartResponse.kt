/*
 * Wraps the cart returned in a response and makes it parcelable by handing all the work to
 * ShoppingCartList.
 */
package il.co.ellevia.buyme.entities.purchase

data class ShoppingCartResponse(
    val cart: ShoppingCartList
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // No wrapper data is added, so this parcel has exactly the layout of a ShoppingCartList
        // parcel.
        cart.writeToParcel(dest, flags)
    }

    companion object CREATOR : android.os.Parcelable.Creator<ShoppingCartResponse> {

        override fun createFromParcel(parcel: android.os.Parcel): ShoppingCartResponse {
            return ShoppingCartResponse(ShoppingCartList.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ShoppingCartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
