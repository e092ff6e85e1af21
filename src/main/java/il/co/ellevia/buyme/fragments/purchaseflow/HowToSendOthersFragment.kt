/*
 * Lets the buyer choose whether a gift is sent immediately or at a scheduled date and time,
 * optionally add the receiver's email, and continue to the next purchase step. The chosen date is
 * kept in the private SelectedDateHolder object, where null means send now. The date picker, the
 * time dialog and restoreSchedule all write it through showScheduledDate, and submitSendDetails
 * reads it to fill sendingDetails. The host activity must implement IPurchaseFlow: onAttach casts
 * it, and every later read or save of purchaseDetails goes through it. Picking a date runs
 * SendDatePickerDialog, then showTimeDialog, then showScheduledDate.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.microsoft.clarity.vy.a as AppBaseFragment
import com.microsoft.clarity.databinding.FragmentHowToSendOthersBinding
import com.microsoft.clarity.listeners.IPurchaseFlow
import com.microsoft.clarity.qz.h as DateConverter
import com.microsoft.clarity.utils.TimeSelectionDialog
import com.microsoft.clarity.yz.c0 as EmailValidator
import com.microsoft.clarity.yz.z as OptionsDialog
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.entities.purchase.BlessDetails
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.ReceiverInfo
import il.co.ellevia.buyme.entities.purchase.SendingDetails
import java.util.Calendar
import java.util.Date

class HowToSendOthersFragment : AppBaseFragment() {

    /**
     * Starts true. SendDatePickerDialog sets it to false after its first date change, so only the
     * first change for this fragment instance is skipped.
     */
    private var dateListenerEnabled: Boolean = true
    private lateinit var binding: FragmentHowToSendOthersBinding
    /**
     * Assigned in onAttach, which runs before onCreateView, so setupViews can read
     * purchaseDetails.
     */
    private lateinit var purchaseListener: IPurchaseFlow

    // ─── Main ─────────────────────────────────────
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHowToSendOthersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // When the check on the context passes, focus is announced on the title once it is laid
        // out; setupViews also schedules an announcement after 500 ms.
        if (com.microsoft.clarity.yz.a.a(requireContext())) {
            binding.title.post { binding.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        }
    }

    // ─── Setup ────────────────────────────────────
    private fun setupViews() {
        binding.continueButton.setOnClickListener { submitSendDetails() }
        // Opens the picker and shows the schedule panel; no date is stored until the time dialog
        // is confirmed.
        binding.scheduleOption.setOnClickListener {
            showDatePicker()
            toggleSchedulePanels(isImmediate = false)
        }
        binding.sendNowOption.setOnClickListener {
            resetToImmediate()
            toggleSchedulePanels(isImmediate = true)
        }
        binding.scheduledDateText.setOnClickListener { showDatePicker() }
        binding.cancelScheduleButton.setOnClickListener { resetToImmediate() }

        restoreSchedule()
        setupEmailField()

        val voucher = purchaseListener.purchaseDetails.voucherPayments
        val group = voucher?.groupPayment
        // A group payment only changes the button label; submitSendDetails takes the same path
        // either way.
        if (group != null) {
            binding.continueButton.text = getString(R.string.confirm_and_send_gift)
        }

        binding.title.postDelayed({ binding.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500)
    }

    // ─── Schedule Helpers ─────────────────────────
    private fun resetToImmediate() {
        // Clearing the holder is what makes submitSendDetails mark the gift as instant.
        SelectedDateHolder.selectedDate = null
        binding.sendNowOption.isChecked = true
        binding.scheduledDateContainer.visibility = View.GONE
    }

    // ─── Schedule State Restore ───────────────────
    private fun restoreSchedule() {
        // The container's background must be a GradientDrawable, or this cast throws
        // ClassCastException; the stroke is 4 pixels wide.
        val drawable = binding.scheduledDateContainer.background as GradientDrawable
        drawable.setStroke(4, ContextCompat.getColor(requireActivity(), R.color.light_grey))

        SelectedDateHolder.selectedDate?.let { showScheduledDate(it) }

        // A date in the holder wins over the saved sendingDetails. Because the holder is a shared
        // object, it can still carry a date from an earlier instance. The saved date is converted
        // with DateConverter.c.
        if (SelectedDateHolder.selectedDate != null) {
            binding.scheduleOption.isChecked = true
            showScheduledDate(SelectedDateHolder.selectedDate!!)
        } else {
            val sending = purchaseListener.purchaseDetails.sendingDetails
            if (sending?.date != null) {
                binding.scheduleOption.isChecked = true
                showScheduledDate(DateConverter.c(purchaseListener.purchaseDetails.sendingDetails?.date))
            } else {
                // With neither source set, the screen starts with no scheduled date shown, which
                // means an immediate send.
                binding.scheduledDateContainer.visibility = View.GONE
            }
        }
    }

    // ─── Email Field ──────────────────────────────
    private fun setupEmailField() {
        val emailField = binding.email
        binding.email.setOnFocusChangeListener { _, _ ->
            binding.emailLabel.setTypeface(binding.emailLabel.typeface, Typeface.BOLD)
        }
        // The error is hidden once the field is emptied; only submitSendDetails shows it.
        emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) binding.emailError.visibility = View.GONE
            }
        })
        // Prefills the field from an email already saved on receiverInfo, for example when the
        // user comes back to this step.
        purchaseListener.purchaseDetails.receiverInfo?.email?.let {
            binding.email.setText(it)
        }
    }

    // ─── Show Selected Date ───────────────────────
    private fun showScheduledDate(date: Date) {
        // Storing each displayed date keeps what the user sees equal to what submitSendDetails
        // will save.
        SelectedDateHolder.selectedDate = date
        binding.scheduledDateContainer.visibility = View.VISIBLE
        binding.scheduledDateText.text = com.microsoft.clarity.yz.l.d(date.time, requireContext(), "dd.MM.yy", true, R.string.checkout_dialog_send_gifts_schedule_other, true)
    }

    // ─── Layout Toggle ────────────────────────────
    private fun toggleSchedulePanels(isImmediate: Boolean) {
        if (isImmediate) {
            binding.immediatePanel.visibility = View.VISIBLE
            binding.schedulePanel.visibility = View.GONE
        } else {
            binding.immediatePanel.visibility = View.GONE
            binding.schedulePanel.visibility = View.VISIBLE
        }
    }

    // ─── Dialog Helpers ───────────────────────────
    private fun showOptionsDialog() {
        // Called with null on start; submitSendDetails calls it again with the current details.
        context?.let { OptionsDialog(it).d(null) }
    }

    // ─── Data Flow Integration ────────────────────
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement IPurchaseFlow.
        purchaseListener = context as IPurchaseFlow
    }

    override fun onStart() {
        super.onStart()
        showOptionsDialog()
    }

    override fun onPause() {
        super.onPause()
        // The holder is a single object shared beyond this fragment, so it is cleared on pause. On
        // return, the date held at pause is put back; the first resume keeps what restoreSchedule set.
        pausedSelectedDate = SelectedDateHolder.selectedDate
        SelectedDateHolder.selectedDate = null
    }

    private var pausedSelectedDate: Date? = null

    override fun onResume() {
        super.onResume()
        // If the fragment has never paused, this is null and the holder keeps what restoreSchedule
        // set.
        pausedSelectedDate?.let { SelectedDateHolder.selectedDate = it }
    }

    // ─── Validation ───────────────────────────────
    private fun submitSendDetails() {
        val emailInput = binding.email.text.toString()
        // An empty email is allowed. A non-empty one that fails EmailValidator.a stops the whole
        // submit before anything is saved.
        if (emailInput.isNotEmpty() && !EmailValidator.a(binding.email.text)) {
            binding.emailError.visibility = View.VISIBLE
            return
        }
        binding.emailError.visibility = View.GONE

        val details = purchaseListener.purchaseDetails
        // A new SendingDetails is attached before it is filled, so the object changed below is the
        // one that gets saved.
        val sending = details.sendingDetails ?: SendingDetails()
        details.sendingDetails = sending

        // A held date gives isInstant false and the date converted by DateConverter.b; no date
        // gives isInstant true and clears any earlier date.
        SelectedDateHolder.selectedDate?.let {
            sending.isInstant = false
            sending.date = DateConverter.b(it)
        } ?: run {
            sending.isInstant = true
            sending.date = null
        }

        val email = binding.email.text
        // Reached only with an empty email or one that passed the check above. A non-empty one is
        // stored on receiverInfo, which is created if missing, and is passed to two u1.b calls.
        if (!email.isNullOrEmpty()) {
            if (!EmailValidator.a(binding.email.text)) {
                binding.emailError.visibility = View.VISIBLE
            } else {
                val info = details.receiverInfo ?: ReceiverInfo()
                info.email = binding.email.text.toString()
                details.receiverInfo = info
                binding.emailError.visibility = View.GONE

                val eventParams = Bundle().apply {
                    putString("receiver_name", info.fullName)
                    putString("email", info.email)
                }
                u1.b("package", "add_mail_to_gift", eventParams)

                val hasRec = v1_2.u()?.hasRecommendationCategories == true
                u1.b("purchase", "buy_email_address",
                    bundleOf("rcmnd" to hasRec))
            }
        }

        // Saved once with sending and receiver data, then read back, stamped with the update time,
        // bless details and step, and saved again.
        purchaseListener.savePurchaseDetails(details)

        val currentDetails = purchaseListener.purchaseDetails
        currentDetails.apply {
            lastUpdateDate = Date()
            (blessDetails ?: BlessDetails()).apply {
                fromMobile = v1_2.x()?.mobile
                currentDetails.blessDetails = this
            }
            // The step is set to PAYMENT and saved before either navigation branch runs.
            purhcaseStep = PURCHASE_STEP.PAYMENT
        }
        purchaseListener.savePurchaseDetails(currentDetails)

        // When v1_2.A() is false, the options dialog gets the saved details and
        // LandingPageActivity opens in purchase mode; the context must be an Activity. Otherwise
        // the flow moves to step 4.
        if (!v1_2.A()) {
            context?.let {
                OptionsDialog(it).d(currentDetails)
                LandingPageActivity.startWithScreen(it as Activity, BaseAccountActivity.modePurchase, null)
            }
        } else {
            purchaseListener.goToStep(4)
        }

        if (binding.emailError.visibility == View.VISIBLE) {
            binding.emailError.visibility = View.GONE
        }

        // The two timing flags are always opposite and follow the holder, which submitSendDetails
        // does not change. The bundle also gets the "rcmnd" flag before the u1.b call.
        Bundle().apply {
            if (SelectedDateHolder.selectedDate != null) {
                putBoolean("send_gift_immediately_after_payment", false)
                putBoolean("send_gift_at_scheduled_time", true)
            } else {
                putBoolean("send_gift_immediately_after_payment", true)
                putBoolean("send_gift_at_scheduled_time", false)
            }
        }.also { bundle ->
            bundle.putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories == true)
            u1.b("purchase", "buy_set_timing_start", bundle)
        }
    }

    // ─── Date/Time Pickers ─────────────────────────
    private fun showDatePicker() {
        // The picker opens on the held date, or on now if none is held. The hour and minute read
        // here go on to the time dialog.
        val calendar = Calendar.getInstance()
        SelectedDateHolder.selectedDate?.let { calendar.time = it }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        val dateDialog = SendDatePickerDialog(year, month, day, this,
            hour, minute, requireContext()
        ) { _, selectedYear, selectedMonth, selectedDay ->
            showTimeDialog(selectedYear, selectedMonth, selectedDay, hour, minute)
        }
        // Dates can be chosen from now up to one year ahead.
        dateDialog.datePicker.minDate = System.currentTimeMillis()
        dateDialog.datePicker.maxDate = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.timeInMillis
        // Cancelling the date picker returns to an immediate send.
        dateDialog.setOnCancelListener { resetToImmediate() }
        dateDialog.show()
    }

    internal fun showTimeDialog(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val selectedCalendar = Calendar.getInstance()
        // set(year, month, day) keeps the current time of day; only the day matters for the
        // isToday checks.
        selectedCalendar.set(year, month, day)

        // For today, start the time picker 30 minutes from now
        val adjustedHour: Int
        val adjustedMinute: Int
        // Today at 14:50, the dialog starts at 15:20 with 15:20 as its minimum. At 23:45, now plus
        // 30 minutes falls on tomorrow, so the maximum values 23:59 are used instead.
        if (DateUtils.isToday(selectedCalendar.timeInMillis)) {
            val plus30 = Calendar.getInstance().apply { add(Calendar.MINUTE, 30) }
            if (DateUtils.isToday(plus30.timeInMillis)) {
                adjustedHour = plus30[Calendar.HOUR_OF_DAY]
                adjustedMinute = plus30[Calendar.MINUTE]
            } else {
                adjustedHour = plus30.getActualMaximum(Calendar.HOUR_OF_DAY)
                adjustedMinute = plus30.getActualMaximum(Calendar.MINUTE)
            }
        } else {
            adjustedHour = hour
            adjustedMinute = minute
        }

        val timeDialog = TimeSelectionDialog(requireContext(),
            TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                val final = Calendar.getInstance().apply { set(year, month, day, selectedHour, selectedMinute) }
                showScheduledDate(final.time)
            },
            adjustedHour,
            adjustedMinute,
            true
        )
        // Other days keep the full time range; only today gets a minimum.
        if (DateUtils.isToday(selectedCalendar.timeInMillis)) {
            timeDialog.setMinTime(adjustedHour, adjustedMinute)
        }
        timeDialog.show()
    }

    // Chosen send date; null means the gift is sent right away
    private object SelectedDateHolder {
        var selectedDate: Date? = null
    }

    /**
     * Read and written by SendDatePickerDialog.onDateChanged.
     */
    var dateListener: Boolean
        get() = dateListenerEnabled
        set(value) {
            dateListenerEnabled = value
        }

    /** True while the fragment is added to a live activity, so its dialogs may still be shown. */
    fun isFragmentActive(): Boolean = isAdded && activity?.isFinishing == false
}
