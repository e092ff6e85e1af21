package il.co.ellevia.buyme.entities.purchase

import com.microsoft.clarity.os.c

/**
 * All three fields are nullable and can be missing independently of each other.
 */
data class Purchase3DSErrorInfo(
    @c("url") val url: String?,
    @c("id") val id: Int?,
    @c("errorNumber") val errorNumber: Int?
)
