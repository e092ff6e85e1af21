/*
 * Holds an error code read from the JSON field errorCode.
 */
package il.co.ellevia.buyme.entities.purchase

data class PurchaseRiskifiedReleaseInfo(
        @com.google.gson.annotations.SerializedName("errorCode")
        val code: Int
)
