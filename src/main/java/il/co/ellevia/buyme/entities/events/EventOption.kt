package il.co.ellevia.buyme.entities.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One greeting text offered for an event. The purchase flow edits name in place when the user
 * rewrites the greeting.
 */
@Parcelize
data class EventOption(
    var id: Int? = null,
    var name: String = ""
) : Parcelable
