/*
 * After the inherited j handling, shows the deletion confirmation dialog on the owning
 * EventsFragment and then reloads its events list.
 */
package il.co.ellevia.buyme.fragments.events

import android.content.Context
import com.microsoft.clarity.vz.e

class DeleteEventCallback(
    private val fragment: EventsFragment,
    context: Context
) : e(context, false) {
    override fun j(apiRequest: okhttp3.Call, response: String) {
        super.j(apiRequest, response)
        fragment.showDeleteConfirmation()
        fragment.refreshEvents()
    }
}
