/*
 * Groups EventReminder items under a month number and an optional name, acting as a parent row for
 * the expandable RecyclerView library.
 */
package il.co.ellevia.buyme.entities.userEvents

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem

data class EventCategory(var month: Int, var categoryName: String?, val events: ArrayList<EventReminder>) :
    ParentListItem {
    override fun getChildItemList(): MutableList<*> {
        // Returns the same events list, not a copy.
        return events
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }
}
