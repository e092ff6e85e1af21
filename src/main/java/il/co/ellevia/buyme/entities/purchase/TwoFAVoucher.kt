package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

/**
 * Java serialization needs every field type to be serializable; here they are only String and Int.
 */
data class TwoFAVoucher(
    @c("cs_code")
    val csCode: String,
    @c("address")
    val address: String?,
    @c("addressType")
    val addressType: String?,
    @c("webtoken")
    val webToken: String,
    @c("remainingTime")
    val remainingTime: Int?
) : Serializable
