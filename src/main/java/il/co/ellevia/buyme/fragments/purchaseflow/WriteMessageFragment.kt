/*
 * Runs the greeting-writing step of a purchase: a ViewPager2 of the event's message options, where
 * each page holds a message EditText, plus a character counter, clear, preview and continue
 * buttons. The host activity is cast to i on attach; it hands out the shared purchase details
 * through n() and takes them back through x() after every edit and on continue. Text changes come
 * back from the pager adapter through X, which updates the current option's name, the counter and,
 * through m0, the continue button's enabled state. Continue copies the current text into the
 * details and sets the next purchase step. Preview builds a Voucher from the details and shows it
 * in a b2 dialog.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.microsoft.clarity.ex.i
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.oy.h6
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.yz.z

import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.events.Event
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.recommendedCategories.VoucherRecommendedCategory
import il.co.ellevia.buyme.R

import java.util.Date

/**
 * Implements X and m0 of com.microsoft.clarity.ux.d.b, and setupPager registers the fragment with
 * the pager adapter through p(this).
 */
class WriteMessageFragment : com.microsoft.clarity.vy.a(), com.microsoft.clarity.ux.d.b {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: h6
    /**
     * Set in onAttach by casting the context, so the host activity must implement i or attaching
     * fails with ClassCastException.
     */
    private lateinit var purchaseListener: i
    /**
     * Stays null until setupPager runs, so every use goes through a safe call and does nothing
     * before then.
     */
    private var adapter: com.microsoft.clarity.ux.d? = null

    /**
     * Builds the analytics extras shared by the preview-open and preview-close events. A missing
     * gift gives a null name and a price of 0.0.
     */
    private fun buildBundle(): Bundle = bundleOf().apply {
        putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories ?: false)
        putString("gift_name", purchaseListener.n().gift?.name)
        putDouble("gift_price", purchaseListener.n().gift?.value ?: 0.0)
        putString("class", com.microsoft.clarity.qz.t.a(purchaseListener.n().gift))
    }

    private fun findMessageEditText(): EditText? {
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child, so the cast
        // reaches the view holders directly.
        val recyclerView: RecyclerView = (binding.g.getChildAt(0)) as RecyclerView

        // Returns null when the current page has no bound view holder, for example before the
        // first layout.
        val view: View? = recyclerView.findViewHolderForAdapterPosition(binding.g.currentItem)?.itemView
        val message: EditText? = (view?.findViewById<View>(R.id.message) as? EditText)
        return message
    }

    private fun setupViews() {
        setupPager()
        binding.d.setOnClickListener { continuePurchase() }
        binding.c.setOnClickListener { clearMessage() }

        with(purchaseListener.n().event) {
            this?.icon?.let { icon ->
                binding.e.d(
                    icon,
                    withPlaceholder = true,
                    isCircle = true
                )
            }
        }

        // The 500 ms delay lets the layout settle before accessibility focus is announced on
        // binding.j.
        binding.j.postDelayed({ binding.j.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500L)

        with(binding.b) {
            // Starts the spoken counter at 0 out of the max length from resources, before any text
            // is typed.
            contentDescription = getString(
                R.string._250_edit_text_accessibility_count,
                0,
                this@WriteMessageFragment.resources.getInteger(R.integer.write_message_max_length)
            )
        }

        with(purchaseListener.n().gift) {
            // Preview is hidden only for a non-null gift with isDelivery; with no gift it stays
            // visible.
            binding.f.isVisible = !(this != null && isDelivery)
        }

        binding.f.setOnClickListener {
            // Analytics
            val bundle = buildBundle()
            u1.b("purchase", "greeting_preview_click", bundle)

            // preview
            showGreetingPreview()
        }
    }

    /**
     * Called from X only for delivery gifts. It edits the live EditText, not the message string it
     * was given.
     */
    private fun trimTrailingSpaces(message: String, start: Int?, end: Int?) {
        val editText = findMessageEditText()
        editText?.apply {
            val numLines = lineCount
            if (end == null || start == null) return@apply
            // Past six lines, the text just inserted in [start, end) is removed again, which caps
            // the message height.
            if (numLines > 6) {
                text.delete(start, end)
            }
            // Collapses doubled spaces. For "hi  " with start 3 and end 4, the inserted char is "
            // " and the char at 2 is also " ", so the new one is deleted.
            if (message.substring(start, end) == " ") {
                val prevChar = message.substring(start - 1, start)
                if (prevChar == " ") {
                    text.delete(start, end)
                }
            }
        }
    }

    private fun clearMessage() {
        // After the adapter's n call, notifyItemChanged rebinds the page so the EditText shows the
        // change.
        adapter?.n(binding.g.currentItem)
        adapter?.notifyItemChanged(binding.g.currentItem)
        // Going through X with empty text resets the option name and the counter and saves the
        // details, the same as if the user had erased everything.
        X("", null, null, binding.g.currentItem)
        m0(true)
    }

    private fun continuePurchase() {
        val gift = purchaseListener.n().gift

        // Classification order matters: a delivery gift is "shippable product" even if it is also
        // a money voucher, and a null gift falls to "package".
        val type = when {
            gift != null && gift.isDelivery -> "shippable product"
            gift != null && gift.isMoneyVoucher() -> "voucher"
            else -> "package"
        }

        val bundle = Bundle().apply {
            putString("gift_name", gift?.name)
            putString("supplier", purchaseListener.n().supplierName ?: "null")
            putDouble("gift_price", gift?.value ?: 0.0)
            putString("class", type)
            putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories ?: false)
        }

        u1.b("purchase", "buy_add_blessing", bundle)

        // getOrNull tolerates a current page index that is outside the option list.
        val eventOption = adapter?.l()?.getOrNull(binding.g.currentItem)
        if (eventOption != null) {
            val messageEditText = findMessageEditText()
            // The typed text overwrites the option name, so what is saved is exactly what the
            // EditText shows.
            eventOption.name = messageEditText?.text.toString()
        }

        // apply returns the same object n() returned, so the edits below land on the host's
        // purchase details before x() is called.
        val purchaseDetails = purchaseListener.n().apply {
            lastUpdateDate = Date()
            event?.options = adapter?.l()
            if (eventOption != null) {
                selectedEventOption = eventOption
                blessDetails?.blessText = eventOption.name
            }

            if (purchaseListener.n().gift?.isDelivery == true) {
                // When v1_2.A() is false, the details are passed to z(...).d and
                // LandingPageActivity opens in purchase mode; onResume later passes null to that
                // same call. Otherwise the flow goes straight to N(4).
                if (!v1_2.A()) {
                    context?.let {
                        z(it).d(this)
                        LandingPageActivity.startWithScreen(
                            it as Activity,
                            BaseAccountActivity.modePurchase, null
                        )
                    }
                } else {
                    purchaseListener.N(4)
                }

                // Both delivery branches record PAYMENT as the step, even when the landing page is
                // opened instead.
                purhcaseStep = PURCHASE_STEP.PAYMENT
            } else {
                purhcaseStep = PURCHASE_STEP.HOW_TO_SEND
                purchaseListener.N(3)
            }
        }

        purchaseListener.x(purchaseDetails)
    }

    private fun showGreetingPreview() {
        val message = findMessageEditText()?.text
        // An empty or missing message shows a short toast and opens no preview.
        if (message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), "יש לכתוב ברכה", Toast.LENGTH_SHORT).show()
            return
        }

        val purchaseDetails = purchaseListener.n()

        val voucher = Voucher()

        voucher.eventId = purchaseDetails.event?.id
        voucher.gift = purchaseDetails.gift
        voucher.greeting = findMessageEditText()?.text.toString()
        voucher.senderName = purchaseDetails.blessDetails?.from
        voucher.recipientName = purchaseDetails.receiverInfo?.fullName

        val fileContents = ArrayList<FileContent>()

        // A voice note becomes an audio/m4a entry whose url is the note path's path component.
        purchaseDetails.voiceNotePath?.also {
            FileContent().apply {
                type = "audio/m4a"
                url = purchaseDetails.voiceNotePath?.path
                fileContents.add(this)
            }
        }

        // Only one visual file is added, and an image wins over a video. With imagePath "a.jpg"
        // and videoPath "b.mp4", one image/jpg entry points to "a.jpg" and uses it as its own
        // thumbnail.
        if (!purchaseDetails.imagePath.isNullOrEmpty() || !purchaseDetails.videoPath.isNullOrEmpty()) {
            FileContent().apply {
                type = if (!purchaseDetails.imagePath.isNullOrEmpty()) "image/jpg" else "video/mp4"
                url = if (!purchaseDetails.imagePath.isNullOrEmpty()) purchaseDetails.imagePath else purchaseDetails.videoPath
                thumbnail = url
                fileContents.add(this)
            }
        }

        voucher.files = fileContents

        // if any recommendation selected
        voucher.institution = false
        // A selected brand or recommended category adds one default VoucherRecommendedCategory, so
        // the preview only knows that some recommendation exists.
        if (purchaseDetails.selectedBrand != null || purchaseDetails.selectedRecommendedCategory != null) {
            val recommendations = mutableListOf<VoucherRecommendedCategory>()
            val item = VoucherRecommendedCategory()
            recommendations.add(item)

            voucher.recommendations = recommendations
        }

        val fm = M3(b2.a())
        val d: b2 = b2.c(voucher, false, true)
        // Both closing callbacks log the same close event and dismiss the dialog.
        d.E4(object : b2.b {
            override fun a() {
                // Analytics
                u1.b("purchase", "greeting_preview_close", buildBundle())
                d.dismiss()
            }

            override fun onDismiss() {
                // Analytics
                u1.b("purchase", "greeting_preview_close", buildBundle())
                d.dismiss()
            }

        })
        d.show(fm, b2.a())
    }

    private fun setupPager() {
        val event = purchaseListener.n().event
        val activity = requireActivity()
        // Without an event the adapter gets an empty list, so the pager shows no pages.
        adapter = com.microsoft.clarity.ux.d(activity, event?.options ?: mutableListOf()).apply {
            p(this@WriteMessageFragment)
        }
        binding.g.clipToPadding = false
        binding.g.clipChildren = false
        // Keeping one page on each side bound, with clipping off, lets neighbouring pages show
        // past the padding.
        binding.g.offscreenPageLimit = 1
        binding.g.adapter = adapter
        binding.g.registerOnPageChangeCallback(OptionPageCallback(event, this))

        // Exactly one option makes the indicator INVISIBLE, which keeps its space in the layout. A
        // null event or any other count shows it.
        if (event != null && event.options?.size == 1) {
            binding.h.visibility = View.INVISIBLE
        } else {
            binding.h.visibility = View.VISIBLE
        }

        binding.h.attachTo(binding.g)

        com.microsoft.clarity.yz.c(binding.h)

        // if has selected option - seek to that index
        val selectedOptions = purchaseListener.n().selectedEventOption
        if (selectedOptions != null) {
            // The saved option is matched by id, not by reference, because the adapter list may
            // hold different instances.
            val selectedOptionIndex = adapter?.l()?.filter { it.id == selectedOptions.id }
            if (!selectedOptionIndex.isNullOrEmpty()) {
                var selectedIndex = adapter?.l()?.indexOf(selectedOptionIndex.first()) ?: 0

                try {
                    // Jumps without animation, so the page opens already on the saved option.
                    binding.g.setCurrentItem(selectedIndex, false)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        purchaseListener = context as i
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = h6.d(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on each text change on page pagerPosition. Typing "Happy" sets the option name, shows a
     * count of 5 and enables continue.
     */
    override fun X(text: String, start: Int?, end: Int?, pagerPosition: Int) {
        // get, unlike getOrNull, throws when pagerPosition is past the end of the list.
        val currentOption = adapter?.l()?.get(pagerPosition)

        if (currentOption != null) {
            currentOption.name = text
        }

        // m0 takes a disable flag, so empty text turns continue off.
        m0(text.isEmpty())

        binding.b.apply {
            this.text = getString(R.string._250_edit_text_count, text.length)
            contentDescription = getString(
                R.string._250_edit_text_accessibility_count,
                text.length,
                this@WriteMessageFragment.resources.getInteger(R.integer.write_message_max_length)
            )
        }

        // Every keystroke stamps lastUpdateDate and pushes the details back to the host.
        purchaseListener.n().also { purchaseDetails ->
            purchaseDetails.lastUpdateDate = Date()
            purchaseDetails.event?.options = adapter?.l()
            if (currentOption != null) {
                purchaseDetails.selectedEventOption = currentOption
                purchaseDetails.blessDetails?.blessText = currentOption.name
            }

            purchaseListener.x(purchaseDetails)
        }

        if (purchaseListener.n().gift?.isDelivery == true) {
            trimTrailingSpaces(text, start, end)
        }
    }

    override fun onResume() {
        super.onResume()
        // setupViews runs on every resume, so the adapter, click listeners and page callback are
        // built again each time.
        setupViews()

        // remove saved purchase-details
        z(requireContext()).d(null)
    }

    override fun m0(enable: Boolean) {
        // The argument is inverted: m0(true) disables the continue button.
        binding.d.isEnabled = !enable
    }

    private inner class OptionPageCallback(val event: Event?, private val fragment: WriteMessageFragment) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            with(event?.options) {
                // Any missing event, empty options, out-of-range position or empty option name
                // resets the counter to 0 and disables continue.
                if (event == null || this.isNullOrEmpty() || !(event.options!!.size > position) || event.options!![position].name.isEmpty()) {

                    m0(true)
                    binding.b.apply {
                        text = getString(R.string._250_edit_text_count, 0)
                    }
                } else {
                    binding.b.apply {
                        // The count comes from the EditText of the pager's current item, not from
                        // the position passed to this callback.
                        text = fragment.getString(R.string._250_edit_text_count, fragment.findMessageEditText()?.text.toString().length)
                        contentDescription = fragment.getString(
                            R.string._250_edit_text_accessibility_count,
                            fragment.findMessageEditText()?.text.toString().length,
                            fragment.resources.getInteger(R.integer.write_message_max_length)
                        )
                    }

                    fragment.m0(false)
                }
            }
        }
    }

    private fun View.updateKeyboardVisibility() {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.height
        val keypadHeight = screenHeight - rect.bottom
        // The keyboard counts as open when more than 15% of the root height sits below the visible
        // frame. With a root of 2000 px and a bottom of 1200 px, 800 > 300.
        val isKeyboardVisible = keypadHeight > screenHeight * 0.15
        // While the keyboard is up, the preview button is hidden.
        binding.f.isVisible = isKeyboardVisible.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike continuePurchase, this classifies a non-delivery gift by voucherId: null gives
        // "package", anything else gives "voucher".
        val type = when {
            purchaseListener.n().gift != null -> {
                if (purchaseListener.n().gift?.isDelivery == true) "shippable product"
                else if (purchaseListener.n().voucherId == null) "package" else "voucher"
            }

            else -> "null"
        }

        val bundle = bundleOf(
            "gift_name" to (purchaseListener.n().gift?.name ?: "null"),
            "gift_price" to (purchaseListener.n().gift?.value ?: "null"),
            "supplier" to (purchaseListener.n().supplierName ?: "null"),
            "class" to type
        )

        u1.b("Greeting", "buy_add_blessing_landing", bundle)

        view.viewTreeObserver.apply {
            // The listener is never removed, so it runs on every layout pass of the view tree.
            addOnGlobalLayoutListener {
                view.updateKeyboardVisibility()
            }
        }
    }

    companion object {
        /**
         * Inside a companion object, javaClass is the companion's own class, so the tag is the
         * name of the Companion class.
         */
        private val TAG: String = javaClass.name

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): WriteMessageFragment {
            return WriteMessageFragment()
        }
    }
}
