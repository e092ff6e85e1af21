/*
 * After the inherited j handling runs, calls refreshEvents on the owning EventsFragment so the
 * list reloads.
 */
package il.co.ellevia.buyme.fragments.events

import android.content.Context
import com.microsoft.clarity.vz.e

class AddEventCallback(
    private val fragment: EventsFragment,
    context: Context
) : e(context, false) {
    override fun j(apiRequest: okhttp3.Call, response: String) {
        super.j(apiRequest, response)
        fragment.refreshEvents()
    }
}
