/*
 * Optional 3DS error details: a URL, an id and an error number, each nullable.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class Purchase3DSErrorInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("errorNumber") val errorNumber: Int?
)
