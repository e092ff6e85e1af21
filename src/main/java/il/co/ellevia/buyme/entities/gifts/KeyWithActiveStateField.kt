/*
 * Pairs a key with an integer active flag, mapped from JSON by Gson and Parcelable for passing
 * between Android components.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class KeyWithActiveStateField(
    @Expose
    @SerializedName("key")
    val key: String? = null,
    @Expose
    @SerializedName("active")
    val active: Int? = null
) : Parcelable
