/*
 * Mutable region record of id, name and pos, all nullable and defaulting to null, mapped from JSON
 * by Gson.
 */
package il.co.ellevia.buyme.entities.gifts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Region(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("pos")
    var pos: Int? = null
)
