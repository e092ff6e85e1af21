package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * Both code and reference are non-null Ints, with no optional fields.
 */
data class PurchaseRiskifiedInfo(
    @c("code") val code: Int,
    @c("reference") val reference: Int
)
