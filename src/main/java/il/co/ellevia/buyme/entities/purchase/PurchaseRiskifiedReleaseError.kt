/*
 * Gson model of a Riskified release error, where message, code and details are all declared
 * non-null.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseRiskifiedReleaseError(
    @SerializedName("error") val error: String,
    @SerializedName("code") val code: Int,
    @SerializedName("info") val info: PurchaseRiskifiedReleaseInfo
)
