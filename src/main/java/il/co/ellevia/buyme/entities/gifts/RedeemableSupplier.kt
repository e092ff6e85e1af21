package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import com.microsoft.clarity.f20.c

/**
 * Every field is non-null with no default, so all five must be supplied at construction.
 */
@c
data class RedeemableSupplier(
    @com.microsoft.clarity.os.c("id")
    val id: Int,
    @com.microsoft.clarity.os.c("name")
    val name: String,
    @com.microsoft.clarity.os.c("showOnlineRedeemTitle")
    val showOnlineRedeemTitle: Boolean,
    @com.microsoft.clarity.os.c("showSelfRedeem")
    val showSelfRedeem: Boolean,
    @com.microsoft.clarity.os.c("showBarcode")
    val showBarcode: Boolean
) : Parcelable
