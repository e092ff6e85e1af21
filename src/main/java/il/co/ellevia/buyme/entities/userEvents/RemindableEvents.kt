package il.co.ellevia.buyme.entities.userEvents

import com.google.gson.annotations.SerializedName as c

data class RemindableEvents(
    @c("id") val id: Int,
    @c("name") val name: String,
    @c("isReminder") val isReminder: Int,
) {
    /**
     * Only the name is returned, so any text conversion shows the name.
     */
    override fun toString(): String {
        return name
    }
}
