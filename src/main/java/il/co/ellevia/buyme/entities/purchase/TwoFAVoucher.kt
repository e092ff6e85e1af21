/*
 * Holds a code and a web token, plus an address, address type and remaining time that may be null,
 * all mapped by Gson from the listed JSON keys; the class is Java-serializable rather than
 * parcelled.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TwoFAVoucher(
    @SerializedName("cs_code")
    val csCode: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("addressType")
    val addressType: String?,
    @SerializedName("webtoken")
    val webToken: String,
    @SerializedName("remainingTime")
    val remainingTime: Int?
) : Serializable
