/*
 * Pairs a type string with a Voucher that Gson reads from the JSON "data" field.
 */
package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.SerializedName
import il.co.ellevia.buyme.entities.purchase.Voucher

data class VoucherObject(
    @SerializedName(value = "type")
    val type: String,
    @SerializedName(value = "data")
    val voucher: Voucher
)
