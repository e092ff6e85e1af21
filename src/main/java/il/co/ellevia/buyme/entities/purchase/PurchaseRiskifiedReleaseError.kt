package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike PurchaseRiskifiedError, every field here is non-null, including error and info.
 */
data class PurchaseRiskifiedReleaseError(
    @c("error") val error: String,
    @c("code") val code: Int,
    @c("info") val info: PurchaseRiskifiedReleaseInfo
)
