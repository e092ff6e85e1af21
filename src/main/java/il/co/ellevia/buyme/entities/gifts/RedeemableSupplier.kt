/*
 * Carries a supplier id and name plus three display flags for online redeem title, self redeem and
 * barcode; Gson maps it from JSON and Parcelable carries it between components.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RedeemableSupplier(
    @com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @com.google.gson.annotations.SerializedName("name")
    val name: String,
    @com.google.gson.annotations.SerializedName("showOnlineRedeemTitle")
    val showOnlineRedeemTitle: Boolean,
    @com.google.gson.annotations.SerializedName("showSelfRedeem")
    val showSelfRedeem: Boolean,
    @com.google.gson.annotations.SerializedName("showBarcode")
    val showBarcode: Boolean
) : Parcelable
