/*
 * Gson model of a 3DS purchase error: a message, a code and optional details.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class Purchase3DSError(
    @SerializedName("error") val error: String?,
    @SerializedName("code") val code: Int?,
    @SerializedName("info") val info: Purchase3DSErrorInfo?
)
