package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName

/**
 * Unlike its neighbours, this is not Parcelable; all fields are mutable and nullable.
 */
data class Region(
    @a
    @SerializedName("id")
    var id: Int? = null,
    @a
    @SerializedName("name")
    var name: String? = null,
    @a
    @SerializedName("pos")
    var pos: Int? = null
)
