/*
 * Shows a confirmation bottom sheet that either summarizes a PurchaseDetails or previews an
 * UpcomingEventDto, depending on which argument the factory stored. onCreateView inflates the
 * binding and calls setupViews at once, so the views are wired before onViewCreated clears the
 * container's background. setupViews gives b a dismiss action and f a confirm action. It then
 * hands off to bindPurchaseDetails when a purchase is present and to bindEventPreview otherwise.
 * The confirmed flag links f to onDismiss: once f has been clicked, dismissing no longer reports
 * onDismissed.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.oy.t8
import com.microsoft.clarity.oz.d.a
import com.microsoft.clarity.qz.c
import com.microsoft.clarity.qz.e
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.MultiTransformation
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.home.UpcomingEventDto
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails

class PurchaseSummaryBottomSheet : BottomSheetBase() {

    private lateinit var binding: t8
    var listener: SummaryListener? = null
    /**
     * Set only by the click on f and never reset, so any dismissal after a confirm skips
     * onDismissed; it is public, so callers can also read or change it.
     */
    var confirmed = false


    private fun setupViews() {
        val args = requireArguments()
        val purchase = args.getParcelable<PurchaseDetails>(ARG_PURCHASE_DETAILS)
        val event = args.getParcelable<UpcomingEventDto>(ARG_EVENT)
        binding.b.setOnClickListener {
            dismiss()
        }
        // Confirming does not dismiss the sheet, and repeated clicks call onConfirmed each time.
        binding.f.setOnClickListener {
            confirmed = true
            listener?.onConfirmed()
        }

        // A purchase takes precedence; with neither argument present, bindEventPreview receives
        // null.
        if (purchase != null) {
            bindPurchaseDetails(purchase)
        } else {
            bindEventPreview(event)
        }

    }

    /**
     * With a null event nothing is written and a is not called. Days 0 and 1 pick the today or
     * tomorrow string filled with the event name and recipient. Any other count leaves the
     * existing text of d, which is still passed to a with the recipient name.
     */
    private fun bindScheduleText(it: UpcomingEventDto?) {
        it ?: return
        when (it.days) {
            0 -> {
                binding.d.text = getString(R.string.send_gifts_schedule_today_word_only, it.name, it.recipientName)
            }
            1 -> {
                binding.d.text = getString(
                    R.string.send_gifts_schedule_tomorrow_word_only,
                    it.name,
                    it.recipientName
                )
            }
        }
        a(
            binding.d,
            binding.d.text.toString(),
            it.recipientName
        )
    }

    private fun bindEventPreview(it: UpcomingEventDto?) {
        binding.f.text = getString(R.string.app_group_info_choose_gift)
        bindScheduleText(it)
        // With a null event, it?.icon loads a null model into e; the transformation passes e(10)
        // as the corner radius and 0 as the margin, applied to all corners.
        Glide.with(requireContext())
            .load(it?.icon)
            .apply(
                RequestOptions
                    .bitmapTransform(
                        MultiTransformation(
                            RoundedCornersTransformation(
                                e(
                                    10
                                ),
                                0,
                                RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
            )
            .into(binding.e)
    }

    private fun bindPurchaseDetails(purchase: PurchaseDetails) {
        // The name is receiverInfo.fullName when it is non-empty, else contact.name, else an empty
        // string; for example, a null fullName and a null contact give an empty name.
        val text = if(!purchase.receiverInfo?.fullName.isNullOrEmpty()) getString(R.string.complete_purchase, "${purchase.receiverInfo?.fullName}") else getString(R.string.complete_purchase, purchase.contact?.name ?: "")
        binding.d.text = text
        // boldText is the to_receiver phrase built from the same name, and it is embedded in
        // complete_purchase to form fullText; both are passed to a along with d, after d has
        // already received the plain text above.
        val boldText = if(!purchase.receiverInfo?.fullName.isNullOrEmpty()) getString(R.string.to_receiver, "${purchase.receiverInfo?.fullName}") else getString(R.string.to_receiver, purchase.contact?.name ?: "")
        val fullText = getString(R.string.complete_purchase, boldText)
        a(
            binding.d,
            fullText,
            boldText
        )
        binding.e.d(
            purchase.gift?.logo,
            cornerRadius = e(
                10
            )
        )
        // This label differs from the one bindEventPreview sets on the same view.
        binding.f.text = getString(R.string.for_purchase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = t8.d(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The listener is told before super.onDismiss, and only when f was never clicked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!confirmed) {
            listener?.onDismissed()
        }
        super.onDismiss(dialog)
    }


    interface SummaryListener {
        fun onConfirmed()
        fun onDismissed()
    }

    companion object {
        private const val ARG_PURCHASE_DETAILS: String = "purchase_details"
        private const val ARG_EVENT = "args_event"
        /**
         * Private, so callers reach it only through getTag; its value is "class " plus the
         * qualified class name.
         */
        private val TAG = PurchaseSummaryBottomSheet::class.java.toString()


        fun getTag(): String {
            return TAG
        }

        /**
         * Stores only the purchase key, so setupViews takes the purchase branch unless the value
         * is null.
         */
        fun newInstanceForPurchase(purchaseDetails: PurchaseDetails?) = PurchaseSummaryBottomSheet().c(
            ARG_PURCHASE_DETAILS to purchaseDetails
        )

        /**
         * Stores only the event key, so setupViews finds no purchase and shows the event preview.
         */
        fun newInstanceForEvent(event: UpcomingEventDto?) =
            PurchaseSummaryBottomSheet().c(
                ARG_EVENT to event
            )

    }

}
