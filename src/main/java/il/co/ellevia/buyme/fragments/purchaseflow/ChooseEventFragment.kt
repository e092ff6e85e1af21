/*
 * Lets the buyer pick an event from a four-column grid, saves it into the shared purchase details
 * and calls U(3) on the listener. The listener comes from the fragment two levels up, past the
 * nested NavHostFragment, and every read or write of purchase details goes through it.
 * onViewCreated logs the landing with the gift's class and queues an accessibility focus. Each
 * onResume rebuilds the adapter, rebinds the submit button and schedules another focus. Tapping an
 * item calls back into E, which marks the choice, and submitting saves whatever the adapter's m()
 * returns.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.microsoft.clarity.ex.i
import com.microsoft.clarity.oy.x5
import com.microsoft.clarity.ux.b

import il.co.ellevia.buyme.entities.events.Event
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP

import java.util.Date

class ChooseEventFragment : com.microsoft.clarity.vy.a(), b.b_2 {

    private lateinit var binding: x5

    private var selectedEvent: Event? = null

    private lateinit var eventListAdapter: b

    private lateinit var purchaseListener: i

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts throw ClassCastException unless this fragment sits in a NavHostFragment whose
        // parent implements i.
        val navHost = parentFragment as NavHostFragment
        purchaseListener = (navHost.parentFragment as i)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = x5.d(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setupListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gift = purchaseListener.n().gift
        // Delivery is checked first, so a gift that is both is logged as "shippable product"; a
        // null gift gives "package".
        val productClass = if (gift?.isDelivery == true) "shippable product" else if(gift?.isMoneyVoucher() == true) "voucher" else "package"

        // Missing values are sent as the string "null", so gift_price then holds a String instead
        // of a number.
        bundleOf(
            "gift_name" to (purchaseListener.n().gift?.name ?: "null"),
            "gift_price" to (purchaseListener.n().gift?.value ?: "null"),
            "supplier" to (purchaseListener.n().supplierName ?: "null"),
            "class" to productClass,
        ).let { bundle ->
            u1.b("Reason", "buy_select_landing", bundle)
        }

        if (com.microsoft.clarity.yz.a.a(requireActivity())) {
            // Posting delays the focus event until after the current layout pass.
            binding.f.post {
                focusSelectionAccessibility()
            }
        }
    }

    private fun setupListeners() {
        setupEventList()
        binding.b.setOnClickListener {
            submitSelection()
        }
        // Runs on every resume, 500 ms later, so the focus event follows each return to this
        // screen.
        binding.f.postDelayed({ focusSelectionDelayed() }, 500)
    }

    /**
     * Saves the selected event to the purchase details, logs it and moves to the next step
     */
    private fun submitSelection() {
        val purchaseDetails = purchaseListener.n()
        purchaseDetails.lastUpdateDate = Date()

        // Takes the adapter's m() rather than selectedEvent; if blessDetails is null, the eventId
        // assignment is skipped.
        purchaseDetails.blessDetails?.eventId = eventListAdapter.m()?.id

        purchaseDetails.event = eventListAdapter.m()

        // Only a delivery gift with no chosenGiftCard in the basket from v1_2.u() goes to
        // WRITE_MSG; every other case goes to UPLOAD_MEDIA.
        if (purchaseDetails.gift?.isDelivery == true) {
            if (v1_2.u()?.basket?.chosenGiftCard == null) {
                purchaseDetails.purhcaseStep = PURCHASE_STEP.WRITE_MSG
            } else {
                purchaseDetails.purhcaseStep = PURCHASE_STEP.UPLOAD_MEDIA
            }
        } else {
            purchaseDetails.purhcaseStep = PURCHASE_STEP.UPLOAD_MEDIA
        }

        purchaseListener.x(purchaseDetails)

        val currentGift = purchaseListener.n().gift
        val giftClass = if (currentGift?.isDelivery == true)
            "shippable product"
            else if (currentGift?.isMoneyVoucher() == true) "voucher"
        else
            "package"

        Bundle().also { bundle ->
            bundle.putString("gift_name", purchaseListener.n().gift?.name)
            // Unlike the landing bundle, a missing price is sent here as 0.0.
            bundle.putDouble("gift_price", purchaseListener.n().gift?.value ?: 0.0)
            bundle.putString("supplier", purchaseListener.n().supplierName ?: "null")
            bundle.putString("event_name", eventListAdapter.m()?.name)
            bundle.putString("class", giftClass)
            bundle.putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories ?: false)

            u1.b("purchase", "buy_select_event", bundle)
        }

        // The details are saved before this call, so the next screen reads the updated event and
        // step.
        purchaseListener.U(3)
    }

    /**
     * Setup events list
     */
    private fun setupEventList() {
        // A fresh list is built on each call; if the source events are null, the grid is empty.
        val giftEvents = ArrayList<Event>()

        com.microsoft.clarity.uz.b.b(context).events?.let {
            giftEvents.addAll(it)
        }

        eventListAdapter = b(requireActivity(), giftEvents)
        eventListAdapter.o(this)
        // Restores an earlier choice, so on returning to the screen it shows as selected and the
        // button is enabled.
        purchaseListener.n().event?.let { event ->
            E(event)
            eventListAdapter.q(event)
        }

        binding.c_3.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.c_3.adapter = eventListAdapter
    }

    override fun E(item: Event) {
        // A selection enables the submit button; until E runs, the button keeps its layout state.
        binding.b.isFocusable = false
        binding.b.isEnabled = true
        selectedEvent = item
        // p receives the old m() value before q takes the new item, then the whole grid is
        // redrawn.
        eventListAdapter.p(eventListAdapter.m())
        eventListAdapter.q(item)
        eventListAdapter.notifyDataSetChanged()
    }

    private fun focusSelectionAccessibility() {
        binding.f.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun focusSelectionDelayed() {
        binding.f.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    companion object {
        const val EVENT_KEY = "event"

        fun create() = ChooseEventFragment()

        /**
         * javaClass is evaluated inside the companion, so TAG holds the companion class's name.
         */
        @JvmStatic
        val TAG = javaClass.name
    }
}
