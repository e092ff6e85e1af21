/*
 * Holds a Gson-mapped event type with an integer isReminder field, and toString returns only the
 * name.
 */
package il.co.ellevia.buyme.entities.userEvents

import com.google.gson.annotations.SerializedName

data class RemindableEvents(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("isReminder") val isReminder: Int,
) {
    override fun toString(): String {
        return name
    }
}
