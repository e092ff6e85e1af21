package il.co.ellevia.buyme.entities.home

import android.os.Parcelable
import com.microsoft.clarity.f20.c
import kotlinx.parcelize.Parcelize

/**
 * Only value is mutable. name, value and title are nullable, so readers must handle their absence,
 * while the rest are expected to be present.
 */
@Parcelize
@c
data class PersonalItemDto(
    @com.microsoft.clarity.os.c("id")
    val id: Int,
    @com.microsoft.clarity.os.c("name")
    val name: String?,
    @com.microsoft.clarity.os.c("image")
    val image: String,
    @com.microsoft.clarity.os.c("logo")
    val logo: String,
    @com.microsoft.clarity.os.c("value")
    var value: Double?,
    @com.microsoft.clarity.os.c("type")
    val type: Int,
    @com.microsoft.clarity.os.c("title")
    val title: String?,
    @com.microsoft.clarity.os.c("supplierName")
    val supplierName: String,
    @com.microsoft.clarity.os.c("supplierId")
    val supplierId: Int,
    @com.microsoft.clarity.os.c("onlineRedeem")
    val onlineRedeem: Boolean,
    @com.microsoft.clarity.os.c("shareUrl")
    val shareUrl: String
) : Parcelable
