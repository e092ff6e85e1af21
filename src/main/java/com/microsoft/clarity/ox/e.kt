package com.microsoft.clarity.ox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.userEvents.EventCategory
import il.co.ellevia.buyme.entities.userEvents.EventReminder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The event reminders grouped by month: a row per category (a tap shows or hides its reminders),
 * and a row per reminder, whose tap edits it and whose button buys a gift for it.
 */
class e(context: Context, private val listener: com.microsoft.clarity.wy.a) :
    ExpandableRecyclerAdapter<e.CategoryHolder, e.ReminderHolder>(ArrayList<EventCategory>()) {

    private val inflater = LayoutInflater.from(context)
    private val categories = mParentItemList as ArrayList<EventCategory>

    class CategoryHolder(view: View) : ParentViewHolder(view) {
        val title: TextView = view.findViewById(R.id.event_category_title)
    }

    class ReminderHolder(view: View) : ChildViewHolder(view) {
        val name: TextView = view.findViewById(R.id.event_reminder_name)
        val date: TextView = view.findViewById(R.id.event_reminder_date)
        val send: View = view.findViewById(R.id.event_reminder_send)
    }

    /** Shows these categories after the ones shown already. */
    fun q(newCategories: List<EventCategory>) {
        val start = categories.size
        categories.addAll(newCategories)
        notifyParentItemRangeInserted(start, newCategories.size)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup): CategoryHolder =
        CategoryHolder(inflater.inflate(R.layout.item_event_category, parentViewGroup, false))

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup): ReminderHolder =
        ReminderHolder(inflater.inflate(R.layout.item_event_reminder, childViewGroup, false))

    override fun onBindParentViewHolder(parentViewHolder: CategoryHolder, position: Int, parentListItem: ParentListItem) {
        parentViewHolder.title.text = (parentListItem as EventCategory).categoryName
    }

    override fun onBindChildViewHolder(childViewHolder: ReminderHolder, position: Int, childListItem: Any) {
        val reminder = childListItem as EventReminder
        childViewHolder.name.text = reminder.recipientName
        // The server's "2027-03-02T00:00:00" is shown as "02.03", as the fragment shows a reminder's date.
        childViewHolder.date.text = reminder.date?.let {
            SimpleDateFormat("dd.MM", Locale("iw")).format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("iw")).parse(it)!!)
        }
        childViewHolder.itemView.setOnClickListener {
            listener.a(reminder.id, reminder.eventTypeId, reminder.date ?: "", reminder.daysBefore, reminder.recipientName)
        }
        // Without a token there is no gift flow to open, so the button is hidden.
        childViewHolder.send.visibility = if (reminder.token.isNullOrEmpty()) View.GONE else View.VISIBLE
        childViewHolder.send.setOnClickListener { reminder.token?.let { listener.b(it) } }
    }
}
