/*
 * Holds the JSON "vouchers" array, which is nullable, so callers must check it.
 */
package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.SerializedName

data class VouchersObject(

    @SerializedName("vouchers")
    val vouchers: List<VoucherObject>?

)
