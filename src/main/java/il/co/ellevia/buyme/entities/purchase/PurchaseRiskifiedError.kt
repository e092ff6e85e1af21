package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike error and info, code is a non-null Int here.
 */
data class PurchaseRiskifiedError(
    @c("error") val error: String?,
    @c("code") val code: Int,
    @c("info") val info: PurchaseRiskifiedInfo?
)
