/*
 * Orders reminders by dateAsDate, earliest first; compareValues puts a null date before any other.
 */
package il.co.ellevia.buyme.fragments.events

import il.co.ellevia.buyme.entities.userEvents.EventReminder
import java.util.Comparator

class DateComparator : Comparator<EventReminder> {
    override fun compare(o1: EventReminder, o2: EventReminder): Int {
        return compareValues(o1.dateAsDate, o2.dateAsDate)
    }
}
