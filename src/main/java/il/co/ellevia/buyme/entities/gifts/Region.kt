package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c

/**
 * Unlike its neighbours, this is not Parcelable; all fields are mutable and nullable.
 */
data class Region(
    @a
    @c("id")
    var id: Int? = null,
    @a
    @c("name")
    var name: String? = null,
    @a
    @c("pos")
    var pos: Int? = null
)
