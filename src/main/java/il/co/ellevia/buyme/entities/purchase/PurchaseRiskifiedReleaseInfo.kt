package il.co.ellevia.buyme.entities.purchase

/**
 * The property is named code, while its annotation carries the key errorCode.
 */
data class PurchaseRiskifiedReleaseInfo(
        @com.microsoft.clarity.os.c("errorCode")
        val code: Int
)
