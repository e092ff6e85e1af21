/*
 * Lets the user choose a delivery day and time slot, then stores the choice and the delivery cost
 * in the purchase details. On view creation it restores an earlier selection and requests delivery
 * options for the supplier, product and city. The response fills two lists: the main list with the
 * first three days, and the other-dates list with the one day picked from a bottom sheet. Both
 * lists share selectedTimeSlot and selectedSlot, and a click in one clears the marks in the other.
 * Confirming writes the choice back through listener and calls U(2, 1).
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.ListAdapter

import com.microsoft.clarity.ex.i
import com.microsoft.clarity.fz.m
import com.microsoft.clarity.oy.f6
import com.microsoft.clarity.vz.e
import com.microsoft.clarity.yx.a

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.bottomsheets.ValuePickerSheet
import il.co.ellevia.buyme.entities.purchase.DeliveryCostObj
import il.co.ellevia.buyme.entities.purchase.Slot
import il.co.ellevia.buyme.entities.purchase.TimeSlot

import kotlin.math.max

/**
 * Keeps the selection and the loaded days in fields, so every handler below reads and changes the
 * same state.
 */
class SelectTimeSlotsFragment : m() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through
     * binding?. and is skipped when no view exists.
     */
    private var binding: f6? = null
    private var listener: i? = null

    private var selectedTimeSlot: TimeSlot? = null
    private var selectedSlot: Slot? = null
    private var selectedTitle: String? = null

    /**
     * Stays 0.0 until a response arrives, and is also 0.0 when the response has no shipping
     * options.
     */
    private var deliveryPrice: Double = 0.0

    /**
     * Attached to binding.g, which only ever receives the first three days of timeSlots.
     */
    private val timeSlotsAdapter = a(::onTimeSlotClicked)

    /**
     * Attached to binding.d, which holds at most one day, the one chosen from the other-dates
     * sheet.
     */
    private val slotsAdapter = a(::onOtherDateTimeSlotClicked)

    /**
     * Holds every day of the first shipping option, with isSelected flags already applied, and is
     * used for index lookups in several methods.
     */
    private var timeSlots: List<TimeSlot> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement i.
        listener = context as i
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = f6.d(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Order matters: the adapters must be attached before any submitList, and the earlier
     * selection must be loaded before the request so the response can mark it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViews()
        loadSelectionFromPurchase()
        loadDeliveryOptions()
        setupClickListeners()
        trackScreenLanding()
    }

    private fun setupRecyclerViews() {
        binding?.apply {
            g.adapter = timeSlotsAdapter
            d.adapter = slotsAdapter

            // With no item animator, the copies that submitList swaps in on each click show at
            // once.
            g.itemAnimator = null
            d.itemAnimator = null
        }
    }

    private fun loadSelectionFromPurchase() {
        // Restore previous selection if any
        selectedTimeSlot = y1?.productShippingInfo?.timeSlot
        // Both values can be null, and then the response marks no slot.
        selectedSlot = y1?.productShippingInfo?.slot
    }

    /**
     * Fetches delivery options from backend and updates UI
     */
    private fun loadDeliveryOptions() {
        // e is shown while the request runs and hidden again on failure or after a response is
        // handled.
        binding?.e?.visibility = View.VISIBLE

        val details = listener?.n() ?: return

        // Build request parameters with null safety
        val supplierId = "${details.supplierId}"
        // String templates turn a null id into the text "null", not an empty string.
        val productId = "${details.gift?.id}"
        val cityName = details.city?.name ?: ""

        t1.q(
            supplierId,
            productId,
            cityName,
            object : e(context, false) {
                override fun f(apiRequest: okhttp3.Call, exc: Exception) {
                    super.f(apiRequest, exc)
                    binding?.e?.visibility = View.GONE
                }

                override fun j(apiRequest: okhttp3.Call, response: String) {
                    super.j(apiRequest, response)

                    // Parse the response from backend
                    val deliveryData = com.google.gson.Gson().fromJson(response, DeliveryCostObj::class.java)
                    val shippingOptions = deliveryData.shippingOptions
                    // Only the first shipping option is used, for its price, title, note and days.
                    val first = shippingOptions.firstOrNull()

                    // Delivery price of the first shipping option
                    deliveryPrice = first?.price ?: 0.0

                    // Notify parent activities of shipping cost update
                    when (val act = activity) {
                        is OthersPurchaseActivity -> act.updateShippingCost(deliveryPrice)
                        is MyselfPurchaseActivity -> act.updateShippingCost(deliveryPrice)
                    }

                    // Update price text
                    binding?.c?.text =
                        getString(R.string.select_time_slot_price_text, deliveryPrice.toInt().toString())

                    // Always use the first shipping option's time slots
                    val newTimeSlots = first?.timeSlots ?: emptyList()

                    // Apply previous selection if it exists in the new data
                    timeSlots = newTimeSlots.map { timeSlot ->
                        val updatedSlots = timeSlot.slots.map { slot ->
                            val shouldBeSelected = timeSlot.day == selectedTimeSlot?.day &&
                                    timeSlot.date == selectedTimeSlot?.date &&
                                    slot == selectedSlot
                            // A slot is marked only if its day and date match the stored day and
                            // it equals the stored slot, so a slot with the same time on another
                            // day stays unmarked.
                            slot.copy(isSelected = shouldBeSelected)
                        }
                        timeSlot.copy(slots = updatedSlots)
                    }

                    // Later read by onConfirmClicked, where a null title stops the shipping info
                    // from being updated.
                    selectedTitle = first?.title

                    // The main list shows the first three days
                    timeSlotsAdapter.submitList(timeSlots.take(3))

                    // Show the slots of the selected day in the other-dates list if it is not among the first three
                    val selectedIndex = timeSlots.indexOfFirst { timeSlot ->
                        isSameDay(timeSlot, selectedTimeSlot)
                    }

                    // Index 0 to 2 means the day is already in the main list. A higher index
                    // reopens that day in the other-dates list with programmatically = true so the
                    // selection is kept. At -1 the list is hidden.
                    if (selectedIndex > 2) {
                        val dayComposition = selectedTimeSlot?.dateComposition ?: ""
                        onOtherDaySelected(dayComposition, true)
                    } else {
                        binding?.d?.visibility = View.GONE
                    }

                    // Validate that selected day still exists in new data
                    val indexOfSelectedDay = timeSlots.indexOfFirst { timeSlot ->
                        isSameDay(timeSlot, selectedTimeSlot)
                    }
                    // The same lookup runs again after the lists are filled. If the stored day is
                    // gone from the new data, the selection is cleared so confirming asks for a
                    // new choice.
                    if (indexOfSelectedDay == -1) {
                        // Previously selected day not available, clear selection
                        selectedTimeSlot = null
                        selectedSlot = null
                    }

                    binding?.e?.visibility = View.GONE

                    // Store the delivery cost and note in the purchase details
                    val updatedDetails = listener?.n()?.apply {
                        // The details object is changed in place, then handed to listener.x,
                        // keeping both cost fields and the note in step with the price shown.
                        basket =
                            basket?.copy(deliveryCost = deliveryPrice)
                        this.deliveryCost = deliveryPrice
                        deliveryNote = first?.note
                    }
                    if (updatedDetails != null) {
                        listener?.x(updatedDetails)
                    }
                }
            }
        )
    }

    private fun setupClickListeners() {
        binding?.apply {
            f.setOnClickListener { onShowOtherDatesClicked(it) }
            b.setOnClickListener { onConfirmClicked(it) }
        }
    }

    /**
     * T and S come from the clicked row. The list is rebuilt so only S in T is marked, and every
     * other slot of every day is unmarked.
     */
    private fun onTimeSlotClicked(T: TimeSlot, S: Slot) {
        selectedTimeSlot = T
        selectedSlot = S

        // Update adapter UI with SELECTION state
        timeSlotsAdapter.currentList.map {
            if (it == T) {
                it.copy(slots = it.slots.map { item ->
                    if (item == S) item.copy(isSelected = true)
                    else item.copy(isSelected = false)
                })
            } else {
                it.copy(slots = it.slots.map { item -> item.copy(isSelected = false) })
            }
        }.also { timeSlotsAdapter.submitList(it) }

        //remove selection from the last adapter
        clearSlotSelection(slotsAdapter)
    }

    /**
     * Mirrors onTimeSlotClicked for the other-dates list, then clears the main list, so at most
     * one slot across both lists is marked.
     */
    private fun onOtherDateTimeSlotClicked(T: TimeSlot, S: Slot) {
        selectedTimeSlot = T
        selectedSlot = S

        //update adapter UI with SELECTION state
        slotsAdapter.currentList.map {
            if (it == T) {
                it.copy(slots = it.slots.map { item ->
                    if (item == S) item.copy(isSelected = true)
                    else item.copy(isSelected = false)
                })
            } else {
                it.copy(slots = it.slots.map { item -> item.copy(isSelected = false) })
            }
        }.also { slotsAdapter.submitList(it) }

        //remove selection from the last adapter
        clearSlotSelection(timeSlotsAdapter)
    }

    /**
     * Clears any selection from the given adapter to avoid conflicting selected states
     * between the two RecyclerViews.
     */
    private fun clearSlotSelection(adapter: ListAdapter<TimeSlot, a.c>) {
        // Each day and slot is copied with isSelected = false, and the new list is submitted in
        // place of the current one.
        adapter.currentList.map {
            it.copy(slots = it.slots.map { item -> item.copy(isSelected = false) })
        }.also { adapter.submitList(it) }
    }

    private fun onShowOtherDatesClicked(view: View) {
        // Gives every day after the third. With 5 days, size - 3 = 2 and the last two are taken.
        // With 2 days, max clamps the count to 0 and the sheet gets an empty array.
        val otherDays = timeSlots.takeLast(max(0,timeSlots.size-3))

        val stringsArray = otherDays.map { it.dateComposition }.toTypedArray()
        val bottomSheet = ValuePickerSheet.newInstance(stringsArray).also {
            // The sheet returns the chosen dateComposition, and onOtherDaySelected finds the day
            // by that text.
            it.setListener(::onOtherDaySelected)
        }
        bottomSheet.show(childFragmentManager, "SelectOtherDateBottomSheet")

        logEvent("buy_select_delivery_another", buildAnalyticsBundle())
    }

    /**
     * Returns with no change if no day has this dateComposition text. The day is shown alone in
     * the other-dates list with its slot flags as they are in timeSlots.
     */
    private fun onOtherDaySelected(compositionTxt: String, programmatically: Boolean = false) {
        // Use the dateComposition for comparison
        val filteredSlots = timeSlots.find { timeSlot ->
            timeSlot.dateComposition == compositionTxt
        } ?: return

        binding?.d?.visibility = View.VISIBLE
        // A new ArrayList is built so the submitted day does not share its slot list with the
        // entry in timeSlots.
        val slotsCopy = ArrayList(filteredSlots.slots)

        slotsAdapter.submitList(listOf(filteredSlots.copy(slots = slotsCopy)))
        // A day picked by the user has no slot chosen yet, so the selection is cleared. The
        // restore path after loading passes true to keep the earlier choice.
        if (!programmatically) {
            selectedTimeSlot = null
            selectedSlot = null
        }

        // Clear the selection for the main time slots recycler to avoid multiple selections
        clearSlotSelection(timeSlotsAdapter)
    }

    private fun onConfirmClicked(view: View) {
        // Both a day and a slot must be set. Otherwise a toast is shown and no details are saved.
        if (!hasSelection()) {
            Toast.makeText(requireContext(), getString(R.string.select_time_slot_time_should_be_selected), Toast.LENGTH_SHORT).show()
            return
        }

        // Get the main purchase details and update the shipping info and flag
        val detailsToSave = listener?.n()?.also { details ->
            details.callConfigureOnNicknameScreen = true
            // If the details have no shipping info, there is nothing to copy and the field stays
            // null.
            details.productShippingInfo.also { shippingInfo ->
                if (shippingInfo != null) {
                    val newTitle = selectedTitle
                    val newSlot = selectedSlot
                    val newDate = selectedTimeSlot?.date
                    // The copy is made only when title, slot and date are all present. Otherwise
                    // the old shipping info is left unchanged, but the code still goes on to U(2,
                    // 1).
                    if (newTitle != null && newSlot != null && newDate != null) {
                        details.productShippingInfo = shippingInfo.copy(
                            title = newTitle,
                            date = newDate,
                            timeSlot = selectedTimeSlot,
                            slot = newSlot
                        )
                    }
                } else {
                    details.productShippingInfo = null
                }
            }
        }

        if (detailsToSave != null) {
            listener?.x(detailsToSave)
        }

        // Navigate to next step using the listener
        listener?.U(2, 1)

        trackTimeSelected()
    }

    private fun hasSelection(): Boolean {
        return selectedSlot != null && selectedTimeSlot != null
    }

    // region analytics
    private fun trackScreenLanding() {
        logEvent("buy_select_delivery_time_landing", buildAnalyticsBundle())
    }

    private fun trackTimeSelected() {
        val analyticsData = buildAnalyticsBundle()

        // Looks up the position of the confirmed day in the full list to tell the main list apart
        // from other dates.
        val index = timeSlots.indexOfFirst { timeSlot ->
            isSameDay(timeSlot, selectedTimeSlot)
        }
        // Index 0 to 2 gives "default". Index 4, for example, gives "other".
        val timeParam = if (index < 3) "default" else "other"
        analyticsData.putString("time", timeParam)
        analyticsData.putString("date", selectedTimeSlot?.day)

        logEvent("buy_select_delivery_time", analyticsData)
    }

    private fun isSameDay(timeSlot: TimeSlot?, selectedTimeSlot: TimeSlot?): Boolean {
        // Compares by day and date only, not by slots. Two nulls count as the same day.
        return timeSlot?.day == selectedTimeSlot?.day && timeSlot?.date == selectedTimeSlot?.date
    }

    private fun logEvent(eventName: String, parameters: Bundle) {
        u1.b("delivery", eventName, parameters)
    }


    private fun buildAnalyticsBundle(): Bundle {
        val gift = y1.gift
        val receiverName =
            if (v1_2.u()?.receiverInfo?.isForMySelf == true)
                "myself"
            else
                "another"

        // isDelivery is checked first, so a gift with both flags counts as "shippable product".
        // With neither flag, or no gift, it is "package".
        val type =
            if (gift?.isDelivery == true)  "shippable product"
            else if (gift?.isMoneyVoucher == true) "voucher"
            else "package"

        // Missing name, supplier or value are sent as the text "null", not left out of the bundle.
        return androidx.core.os.bundleOf(
            "gift_name"     to (gift?.name?: "null"),
            "supplier"      to (y1.supplierName ?: "null"),
            "gift_price"    to (gift?.value ?: "null"),
            "receiver_name" to receiverName,
            "class"         to type
        )
    }
// endregion analytics
}
