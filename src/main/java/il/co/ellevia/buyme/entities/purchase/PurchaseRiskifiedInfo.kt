/*
 * Details of a Riskified error: a numeric code and a reference.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseRiskifiedInfo(
    @SerializedName("code") val code: Int,
    @SerializedName("reference") val reference: Int
)
