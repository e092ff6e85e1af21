package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize as g

/**
 * Both fields are nullable and default to null; active is an Int.
 */
@g
data class KeyWithActiveStateField(
    @a
    @c("key")
    val key: String? = null,
    @a
    @c("active")
    val active: Int? = null
) : Parcelable
