package il.co.ellevia.buyme.entities.gifts

import android.os.Parcelable
import com.microsoft.clarity.os.a
import com.microsoft.clarity.os.c
import com.microsoft.clarity.w20.g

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
