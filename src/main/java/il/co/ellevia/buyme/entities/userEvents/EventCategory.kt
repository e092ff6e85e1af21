package il.co.ellevia.buyme.entities.userEvents

import com.microsoft.clarity.mu.a

data class EventCategory(var month: Int, var categoryName: String?, val events: ArrayList<EventReminder>) :
    a {
    /**
     * The same list is returned, so changes to it change this category's events.
     */
    override fun getChildItemList(): MutableList<*> {
        return events
    }

    override fun isInitiallyExpanded(): Boolean {
        return false
    }
}
