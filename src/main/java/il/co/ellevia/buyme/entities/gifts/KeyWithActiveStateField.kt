package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize as g

/**
 * Both fields are nullable and default to null; active is an Int.
 */
@g
data class KeyWithActiveStateField(
    @Expose
    @SerializedName("key")
    val key: String? = null,
    @Expose
    @SerializedName("active")
    val active: Int? = null
) : Parcelable
