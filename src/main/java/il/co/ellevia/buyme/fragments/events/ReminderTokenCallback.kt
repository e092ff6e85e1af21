package il.co.ellevia.buyme.fragments.events

import android.content.Context
import com.microsoft.clarity.vz.e
import il.co.ellevia.buyme.activities.category.CategoryActivity
import il.co.ellevia.buyme.entities.userEvents.EventReminder

/**
 * Loads a single reminder by token and routes the user based on its category.
 */
class ReminderTokenCallback(
    private val token: String,
    private val fragment: EventsFragment,
    context: Context
) : e(context, false) {
    override fun j(apiRequest: okhttp3.Call, response: String) {
        super.j(apiRequest, response)
        val reminder = com.google.gson.Gson().fromJson(response, EventReminder::class.java)
        reminder.token = token
        // Without a categoryId the host activity goes back; otherwise CategoryActivity opens with
        // the id as a string. Nothing opens if the fragment is already detached.
        if (reminder.categoryId == null) {
            fragment.activity?.onBackPressed()
        } else {
            CategoryActivity.start(
                fragment.context ?: return,
                reminder.categoryId.toString()
            )
        }
    }
}
