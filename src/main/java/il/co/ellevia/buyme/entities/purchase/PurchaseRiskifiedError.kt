/*
 * Gson model of a Riskified purchase error, where code is required and message and info may be
 * null.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseRiskifiedError(
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: Int,
    @SerializedName("info") val info: PurchaseRiskifiedInfo?
)
