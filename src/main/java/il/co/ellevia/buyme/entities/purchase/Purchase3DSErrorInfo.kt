package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * All three fields are nullable and can be missing independently of each other.
 */
data class Purchase3DSErrorInfo(
    @c("url") val url: String?,
    @c("id") val id: Int?,
    @c("errorNumber") val errorNumber: Int?
)
