/*
 * Holds an id and a name parsed by Gson, and toString returns only the name.
 */
package il.co.ellevia.buyme.entities.userEvents

import com.google.gson.annotations.SerializedName

data class DaysBefore(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
) {
    override fun toString(): String {
        return name
    }
}
