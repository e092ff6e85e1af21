package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so users must handle a missing code or info.
 */
data class Purchase3DSError(
    @c("error") val error: String?,
    @c("code") val code: Int?,
    @c("info") val info: Purchase3DSErrorInfo?
)
