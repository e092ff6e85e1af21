/*
 * Starts in a progress state with both buttons hidden; the flow type from the arguments decides,
 * through the show-voucher button's tag, whether that button appears on success. The fragment
 * result listener registered in onCreate is the only trigger for showSuccess, and the result's
 * contents are ignored.
 */
package com.microsoft.clarity.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.BottomSheetBase
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails

/**
 * Shown while a purchase is sent. When the payment step posts a fragment result under [sheetTag]
 * (the purchase went through), it turns into the success state: "show the voucher" (a purchase for
 * myself) and "finish", reported to the [Listener].
 */
class PaymentProcessBottomSheet : BottomSheetBase() {

    /**
     * Stored in the arguments by name and compared by name in onCreateView.
     */
    enum class FlowType { ForMyselfFlow, ForOthersFlow }

    interface Listener {
        fun onShowVoucher()
        fun onFinish()
    }

    private var listener: Listener? = null

    /** The id of the voucher the purchase made, once known. */
    var voucherId: Int? = null
        /**
         * Written from outside only through setVoucherId.
         */
        private set

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setVoucherId(id: Int?) {
        voucherId = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the parent's fragment manager with this sheet as lifecycle owner, so a
        // result posted under sheetTag() is delivered once the sheet is started, and only its key
        // matters.
        parentFragmentManager.setFragmentResultListener(sheetTag(), this) { _, _ -> showSuccess() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val forMyself = requireArguments().getString(ARG_FLOW) == FlowType.ForMyselfFlow.name
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(ProgressBar(context).apply { id = R.id.payment_process_progress })
            addView(TextView(context).apply { id = R.id.payment_process_title; setText(R.string.payment_process_title) })
            addView(Button(context).apply {
                id = R.id.payment_process_show_voucher
                setText(R.string.payment_process_show_voucher)
                visibility = View.GONE
                // The flow is kept in the button's tag so showSuccess can read it without going
                // back to the arguments.
                tag = forMyself
                setOnClickListener { listener?.onShowVoucher() }
            })
            addView(Button(context).apply {
                id = R.id.payment_process_finish
                setText(R.string.payment_process_finish)
                visibility = View.GONE
                setOnClickListener {
                    // The sheet is dismissed before onFinish runs.
                    dismissAllowingStateLoss()
                    listener?.onFinish()
                }
            })
        }
    }

    private fun showSuccess() {
        // Without a view the result changes nothing.
        val root = view ?: return
        root.findViewById<View>(R.id.payment_process_progress).visibility = View.GONE
        root.findViewById<TextView>(R.id.payment_process_title).setText(R.string.payment_process_success_title)
        val showVoucher = root.findViewById<View>(R.id.payment_process_show_voucher)
        // Only a tag of true, set for ForMyselfFlow, reveals the show-voucher button; the finish
        // button appears in every flow.
        if (showVoucher.tag == true) showVoucher.visibility = View.VISIBLE
        root.findViewById<View>(R.id.payment_process_finish).visibility = View.VISIBLE
    }

    companion object {
        private const val ARG_FLOW = "flow"
        private const val ARG_DETAILS = "purchase_details"

        /**
         * The class name serves both as the fragment tag and as the fragment result key.
         */
        fun sheetTag(): String = PaymentProcessBottomSheet::class.java.name

        fun newInstance(flowType: FlowType, purchaseDetails: PurchaseDetails): PaymentProcessBottomSheet =
            PaymentProcessBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_FLOW, flowType.name)
                    putParcelable(ARG_DETAILS, purchaseDetails)
                }
            }
    }
}
