/*
 * Shows the user's event reminders as an expandable list grouped by month, with dialogs to add,
 * edit and delete them. refreshEvents passes t1.b0 a callback whose j parses the response as a
 * JSON array and hands a copy to groupEvents, which shifts each date to its next occurrence, sorts
 * the events and buckets them into EventCategory entries for dataSetup. The add, edit and delete
 * callbacks all call refreshEvents again, so every change ends in a full reload. t1 is set in
 * onAttach and the views in onCreateView, both before the first refreshEvents.
 */
package il.co.ellevia.buyme.fragments.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.microsoft.clarity.py.d1
import com.microsoft.clarity.py.x1
import com.microsoft.clarity.qz.h
import com.microsoft.clarity.vy.e
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.busevents.EventsReminderRefreshEvent
import il.co.ellevia.buyme.entities.userEvents.EventCategory
import il.co.ellevia.buyme.entities.userEvents.EventReminder
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EventsFragment : e() {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var eventDialog: d1
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: com.microsoft.clarity.ox.e
    /**
     * Last parsed reminder list, replaced on each successful refresh; groupEvents gets a copy
     * because it empties the list it is given.
     */
    private lateinit var events: List<EventReminder>
    private lateinit var newEvent: Button
    private lateinit var noEventsNewEvent: Button
    private lateinit var ft: FragmentTransaction
    private lateinit var noEventsLayout: ConstraintLayout
    /**
     * Thirteen buckets rebuilt by initCategories on every grouping: index 0 for the soonest month,
     * indexes 1 to 12 for calendar months; groupEvents also removes entries from it while ordering
     * them.
     */
    private lateinit var categories: MutableList<EventCategory>

    companion object {

        @JvmStatic
        fun newInstance(): EventsFragment {
            val args = Bundle()
            val fragment = EventsFragment()
            fragment.arguments = args
            return fragment
        }

        const val TAG = "EventsFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so t1 is set before the first refreshEvents call that
        // uses it.
        t1 = com.microsoft.clarity.vz.i(context)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_events, container, false)!!
        bindViews(view)
        // Must follow bindViews: refreshEvents sets swipeRefreshLayout.isRefreshing, and reading
        // that lateinit field before it is bound throws UninitializedPropertyAccessException.
        refreshEvents()
        return view
    }

    private fun bindViews(view: View?) {
        view?.let { thisView ->
            A1 = thisView.findViewById<Toolbar>(R.id.toolbar)
            noEventsLayout = thisView.findViewById(R.id.no_events_layout)
            swipeRefreshLayout = thisView.findViewById(R.id.swipeRefreshLayout)
            swipeRefreshLayout.setOnRefreshListener { refreshEvents() }
            recyclerView = thisView.findViewById(R.id.occasions_list)
            newEvent = thisView.findViewById(R.id.newEvent)
            noEventsNewEvent = thisView.findViewById(R.id.no_events_add_event)
            // Both add buttons, the one over the list and the one in the empty-state layout, log
            // the same u1.a pair and open the same add dialog.
            newEvent.setOnClickListener {
                u1.a("Events", "add_event")
                showAddEventDialog()
            }
            noEventsNewEvent.setOnClickListener {
                u1.a("Events", "add_event")
                showAddEventDialog()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Pairs with EventBus.getDefault().unregister(this) in m2; keep the two balanced.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here means onEvent is delivered only between onStart and onStop; a sticky
     * event posted while stopped arrives at the next register.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Opens the dialog prefilled with the event's values; only the listener's a and c act, a
     * passing the fields to t1.G with an EditEventCallback, c passing the id to t1.E with a
     * DeleteEventCallback.
     */
    private fun showEditEventDialog(eventExternalId: Int, eventTypeId: Int, date: String, days: Int, name: String) {
        ft = M3(d1.o2)
        eventDialog = d1.K4(
            eventExternalId,
            getString(R.string.edit_event),
            eventTypeId,
            name,
            date,
            days
        )
        eventDialog.N4(object : d1.f {
            override fun a(id: Int, typeId: Int, eventDate: String, eventDays: Int, eventName: String) {
                // requireContext throws IllegalStateException if the listener fires after the
                // fragment has detached.
                val callback = EditEventCallback(this@EventsFragment, requireContext())
                t1.G(id, typeId, eventDate, eventDays, eventName, callback)
            }

            override fun b(typeId: Int, eventDate: String, eventDays: Int, eventName: String) {
                //do nothing
            }

            override fun c(id: Int) {
                val callback = DeleteEventCallback(this@EventsFragment, requireContext())
                t1.E(id, callback)
            }
        })
        // setCancelable(false) stops back presses and outside touches from dismissing it.
        eventDialog.setCancelable(false)
        eventDialog.show(ft, d1.o2)
    }

    /**
     * Mirror of the edit dialog for a new event: only b acts, passing type, date, days and name to
     * t1.D with an AddEventCallback; a and c are ignored.
     */
    private fun showAddEventDialog() {
        ft = M3(d1.o2)
        eventDialog =
            d1.L4(getString(R.string.add_event))
        eventDialog.N4(object : d1.f {
            override fun a(id: Int, typeId: Int, eventDate: String, eventDays: Int, eventName: String) {
                //do nothing
            }

            override fun b(typeId: Int, eventDate: String, eventDays: Int, eventName: String) {
                val callback = AddEventCallback(this@EventsFragment, requireContext())
                t1.D(
                    typeId,
                    eventDate,
                    eventDays,
                    eventName,
                    callback
                )
            }

            override fun c(id: Int) {
                //do nothing
            }
        })
        eventDialog.setCancelable(false)
        eventDialog.show(ft, d1.o2)
    }

    /**
     * Called by DeleteEventCallback just before it reloads the list; unlike the event dialogs this
     * one is cancelable, and its title argument is empty.
     */
    internal fun showDeleteConfirmation() {
        val fragmentTransaction = B0().beginTransaction()
        val okCancelDialog =
            x1
                .p4("", getString(R.string.confirm_deletion_text), getString(R.string.confirm_deletion_button_text), true)
        okCancelDialog.setCancelable(true)
        okCancelDialog.show(fragmentTransaction, x1.e2)
    }

    internal fun refreshEvents() {
        // The spinner turns on before the request; both overridden handlers, f and j, turn it off
        // again.
        swipeRefreshLayout.isRefreshing = true
        t1.b0(object : com.microsoft.clarity.vz.e(requireContext(), false) {
            override fun f(apiRequest: okhttp3.Call, e: Exception) {
                super.f(apiRequest, e)
                swipeRefreshLayout.isRefreshing = false
                noEventsLayout.visibility = View.VISIBLE
            }

            override fun j(apiRequest: okhttp3.Call, response: String) {
                super.j(apiRequest, response)
                swipeRefreshLayout.isRefreshing = false
                val gson = com.google.gson.Gson()
                // Gson maps the JSON array text into an EventReminder array, which asList wraps as
                // a fixed-size list.
                events = gson.fromJson<Array<EventReminder>>(response, Array<EventReminder>::class.java)
                        .asList()
                // The empty check guards groupEvents, which calls events.first() and would throw
                // NoSuchElementException on an empty list.
                if (events.isEmpty()) {
                    noEventsLayout.visibility = View.VISIBLE
                } else {
                    noEventsLayout.visibility = View.GONE
                    // The ArrayList copy is needed because groupEvents removes every item through
                    // its iterator, which would throw on asList's fixed-size list and would
                    // otherwise empty events.
                    dataSetup(groupEvents(ArrayList(events)))
                }
            }
        })
    }

    /**
     * Shifts each event to its next yearly occurrence, sorts by date, then buckets the soonest
     * event's month into category 0 and every other month into its own index; the result has
     * category 0 first, then later months of this year, then the rest, with empty buckets dropped.
     */
    private fun groupEvents(events: MutableList<EventReminder>): List<EventCategory> {
        val ret: MutableList<EventCategory>
        var eventReminder: EventReminder
        initCategories()
        val day = getCurrentDay()
        val month = getCurrentMonth()
        val year = Calendar.getInstance().get(Calendar.YEAR)

        // Move each event to its next occurrence: this year unless its date has already passed
        for (event in events) {
            val eventDate = h.c(event.date)
            val eventMonth = getMonth(event.date!!)
            // Month and day are compared, so an event earlier in the current month moves to next
            // year. With May 20 as today, 2019-03-10 and 2019-05-01 become next year's dates,
            // while 2019-05-20 stays this May.
            if (eventMonth > month || (eventMonth == month && getDayOfMonth(event.date!!) >= day)) {
                // The stored year is counted from 1900: for 2024 this writes 124, and the else
                // branch writes 125.
                eventDate.year = year - 1900
            } else {
                eventDate.year = year - 1900 + 1
            }
            // Both the string and dateAsDate get the shifted date; DateComparator sorts on
            // dateAsDate, while the later month lookups parse the string.
            event.date = h.b(eventDate)
            event.dateAsDate = eventDate
        }
        if (events.size > 1) {
            events.sortWith(DateComparator())
        }
        val firstEventMonths = ArrayList<Int>()
        // Holds the month of the soonest event after sorting. Every event in that month goes to
        // category 0 instead of its own month.
        firstEventMonths.add(getMonth(events.first().date!!))
        val eventIterator = events.listIterator()
        for (item in eventIterator) {
            eventReminder = item
            val curMonth = getMonth(eventReminder.date!!)
            // Equality is by month only, so a next-year event in the soonest event's month also
            // lands in category 0, after this year's since the list is sorted. With May 20 today
            // and events May 25, Jun 3 and May 1: May 25 and May 1 go to 0, Jun 3 to 6.
            if (curMonth != firstEventMonths[0]) {
                when (curMonth) {
                    1 -> categories[1].events.add(eventReminder)
                    2 -> categories[2].events.add(eventReminder)
                    3 -> categories[3].events.add(eventReminder)
                    4 -> categories[4].events.add(eventReminder)
                    5 -> categories[5].events.add(eventReminder)
                    6 -> categories[6].events.add(eventReminder)
                    7 -> categories[7].events.add(eventReminder)
                    8 -> categories[8].events.add(eventReminder)
                    9 -> categories[9].events.add(eventReminder)
                    10 -> categories[10].events.add(eventReminder)
                    11 -> categories[11].events.add(eventReminder)
                    12 -> categories[12].events.add(eventReminder)
                }
            } else {
                categories[0].events.add(eventReminder)
            }
            eventIterator.remove()
        }

        // Category 0 always has an event here, since the first event itself went there.
        categories[0].month = getMonth(categories[0].events[0].date!!)
        ret = ArrayList()

        val categoryIterator = categories.listIterator()
        for (category in categoryIterator) {
            // Category 0 comes first, then categories whose month is after the current month,
            // followed by the rest in index order. With September as current month: 0, 10..12,
            // then 1..9, since the current month's other events are next year's.
            if (ret.isEmpty() || category.month > getCurrentMonth()) {
                ret.add(category)
                // Removing the chosen categories means addAll below appends only those not yet in
                // ret, in index order.
                categoryIterator.remove()
            }
        }
        ret.addAll(categories)
        // Empty buckets drop out, so in the May example the result is category 0 then 6, since 1
        // to 5 and 7 to 12 hold nothing.
        ret.removeAll { isCategoryEmpty(it) }
        return ret
    }

    /**
     * A new adapter is built on every refresh; its b override logs and loads the tapped reminder
     * by token, and its a override reformats the date to day.month before opening the edit dialog.
     */
    private fun dataSetup(categories: List<EventCategory>) {

        adapter = com.microsoft.clarity.ox.e(
            requireContext(),
            object : com.microsoft.clarity.wy.a {
                override fun b(token: String) {
                    u1.a("Events", "sched_gift")
                    loadEventByToken(token)
                }

                override fun a(
                    eventExternalId: Int,
                    eventTypeId: Int,
                    date: String,
                    days: Int,
                    recipientName: String
                ) {
                    showEditEventDialog(
                        eventExternalId,
                        eventTypeId,
                        formatDayMonth(date),
                        days,
                        recipientName
                    )
                }
            })
        recyclerView.layoutManager = DataSetupLayoutManager(requireContext())
        adapter.setExpandCollapseListener(object : com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter.ExpandCollapseListener {
            override fun onListItemCollapsed(position: Int) {
                // do nothing
            }

            override fun onListItemExpanded(position: Int) {
                // do nothing
            }

        })
        recyclerView.adapter = adapter
        adapter.q(categories)
        // expandParent(0) expands the first parent, and groupEvents always puts category 0 first.
        adapter.expandParent(0)
    }

    /**
     * Index 0 gives the upcoming-events label and 1 to 12 the month names; initCategories only
     * passes 0 to 12, so it never gets the null return.
     */
    private fun getMonthName(month: Int): String? {
        when (month) {
            0 -> return getString(R.string.upcoming_events)
            1 -> return getString(R.string.jan)
            2 -> return getString(R.string.feb)
            3 -> return getString(R.string.mar)
            4 -> return getString(R.string.apr)
            5 -> return getString(R.string.may)
            6 -> return getString(R.string.jun)
            7 -> return getString(R.string.jul)
            8 -> return getString(R.string.aug)
            9 -> return getString(R.string.sep)
            10 -> return getString(R.string.oct)
            11 -> return getString(R.string.nov)
            12 -> return getString(R.string.dec)
        }
        return null
    }

    private fun initCategories() {
        var i = 0
        categories = ArrayList()
        while (i < 13) {
            categories.add(EventCategory(i, getMonthName(i), ArrayList()))
            i++
        }
    }

    private fun isCategoryEmpty(category: EventCategory): Boolean {
        return category.events.isEmpty()
    }

    private fun getCurrentDay(): Int {
        // Today's day as a number, for example the text 07 becomes 7; groupEvents compares each
        // event's day with it.
        return Integer.valueOf(SimpleDateFormat("dd", Locale("iw")).format(Date()))
            .toInt()
    }

    private fun getCurrentMonth(): Int {
        return Integer.valueOf(SimpleDateFormat("MM", Locale("iw")).format(Date()))
            .toInt()
    }

    /**
     * Both parse and format use the default time zone, so 2019-03-10T23:00:00 still yields 10, the
     * day as written.
     */
    private fun getDayOfMonth(date: String): Int {
        val sdf = SimpleDateFormat("dd", Locale("iw"))
        val d = parseDate(date)!!
        val result = sdf.format(d)
        return Integer.valueOf(result).toInt()
    }


    private fun getMonth(date: String): Int {
        val sdf = SimpleDateFormat("MM", Locale("iw"))
        val d = parseDate(date)!!
        val result = sdf.format(d)
        return Integer.valueOf(result).toInt()
    }

    /**
     * Expects text like 2019-03-10T00:00:00; SimpleDateFormat.parse throws ParseException when the
     * start does not match rather than returning null, and ignores any trailing text.
     */
    private fun parseDate(date: String): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("iw"))
        return format.parse(date)
    }

    /**
     * Turns 2019-03-10T00:00:00 into 10.03, the form the edit dialog is given.
     */
    private fun formatDayMonth(date: String): String {
        val format = SimpleDateFormat("dd.MM", Locale("iw"))
        val parsedDate = parseDate(date)!!
        return format.format(parsedDate)
    }

    private fun loadEventByToken(token: String) {
        // ReminderTokenCallback keeps the token and this fragment so it can act on the reply.
        t1.d0(token, ReminderTokenCallback(token, this, requireContext()))
    }

    /**
     * Runs on the main thread. It reloads only when v1_2.A() is true, but y is called with the event
     * either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(eventsReminderRefreshEvent: EventsReminderRefreshEvent?) {
        if (v1_2.A()) {
            refreshEvents()
        }
        // Removing the sticky event stops it from being delivered again at the next onStart
        // registration.
        EventBus.getDefault().removeStickyEvent(eventsReminderRefreshEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        T3(false, getString(R.string.app_bottom_bar_events))
    }
}
