package il.co.ellevia.buyme.entities.purchase

import com.microsoft.clarity.os.c

/**
 * Unlike error and info, code is a non-null Int here.
 */
data class PurchaseRiskifiedError(
    @c("error") val error: String?,
    @c("code") val code: Int,
    @c("info") val info: PurchaseRiskifiedInfo?
)
