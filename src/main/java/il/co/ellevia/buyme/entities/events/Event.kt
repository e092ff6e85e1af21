package il.co.ellevia.buyme.entities.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An occasion from the meta-data (birthday, wedding...) with its icon and the greeting options
 * offered for it. A purchase keeps the chosen one, so it is Parcelable.
 */
@Parcelize
data class Event(
    var id: Int? = null,
    var name: String? = null,
    var icon: String? = null,
    var options: MutableList<EventOption>? = null
) : Parcelable
