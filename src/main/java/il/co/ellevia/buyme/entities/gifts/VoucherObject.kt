package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.SerializedName as c
import il.co.ellevia.buyme.entities.purchase.Voucher

/**
 * The voucher is bound to the "data" key, alongside its type tag.
 */
data class VoucherObject(
    @c(value = "type")
    val type: String,
    @c(value = "data")
    val voucher: Voucher
)
