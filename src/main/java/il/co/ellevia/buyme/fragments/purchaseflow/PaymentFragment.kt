/*
 * Runs the payment step of a gift purchase. It builds the list of payment methods and order
 * details, records which method the user picked, and sends the purchase to the server.
 * PaymentAdapter callbacks set the credit card, PayPal, Google Pay and super-voucher flags, and
 * updateContinueButton turns those flags into the label and enabled state of the last list row. A
 * click goes through sendPurchaseToServer, which first runs checkPurchase, then gets a PayPal
 * nonce or Google Pay token when one is needed, packs a VoucherPayments, uploads any media and
 * calls createPurchase. handlePurchaseResponse then opens a 3-D Secure sheet, a hold screen, an
 * out-of-stock or delivery dialog, or runs success tracking. Most state lives in the fields and in
 * purchaseDetails, which each step reads and changes in place.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalLineItem
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.gson.reflect.TypeToken
import com.microsoft.clarity.adapters.PaymentAdapter
import com.microsoft.clarity.bottomsheets.InfoBottomSheet
import com.microsoft.clarity.bottomsheets.PaymentProcessBottomSheet
import com.microsoft.clarity.constants.SupplierConstants
import com.microsoft.clarity.databinding.FragmentPaymentBinding
import com.google.android.gms.wallet.contract.TaskResultContracts
import androidx.activity.result.ActivityResultLauncher
import com.microsoft.clarity.fragments.BasePurchaseFragment
import com.microsoft.clarity.payment.GooglePayAvailability
import com.microsoft.clarity.payment.PaymentRequestBuilder
import okhttp3.Call
import com.braintreepayments.api.InvalidArgumentException
import com.braintreepayments.api.BraintreeClient
import com.microsoft.clarity.listeners.IPurchaseFlow
import com.microsoft.clarity.uz.b as MetaDataReader
import com.microsoft.clarity.managers.PurchaseManager
import com.microsoft.clarity.vz.e as ApiCallback
import com.microsoft.clarity.phoneformat.formatPhoneNumber
import com.microsoft.clarity.priceformat.formatPrice
import com.microsoft.clarity.utils.InAppReviewManager
import com.microsoft.clarity.utils.paymentMethodName
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchase.PurchaseHoldActivity
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.bottomsheets.AddCreditCardBottomSheet
import il.co.ellevia.buyme.bottomsheets.ThreeDSecureBottomSheet
import il.co.ellevia.buyme.entities.PaymentInfoItem
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.creditcard.CreditCard
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard
import il.co.ellevia.buyme.entities.gifts.MetaData
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.BrainTreePayment
import il.co.ellevia.buyme.entities.purchase.BrainTreeToken
import il.co.ellevia.buyme.entities.purchase.DeliveryCostObj
import il.co.ellevia.buyme.entities.purchase.GooglePayment
import il.co.ellevia.buyme.entities.purchase.Purchase3DSError
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.PurchaseRiskifiedError
import il.co.ellevia.buyme.entities.purchase.ShoppingCartList
import il.co.ellevia.buyme.entities.purchase.Slot
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherPayments
import il.co.ellevia.buyme.entities.user.UserInfo
import il.co.ellevia.buyme.fragments.purchase.CreditCardPayment
import il.co.ellevia.buyme.fragments.purchase.SuperVoucherPayment
import io.github.muddz.styleabletoast.StyleableToast
import org.json.JSONException
import org.json.JSONObject

class PaymentFragment :
    BasePurchaseFragment(),
    PaymentAdapter.Listener {
    /**
     * REQUEST_VOUCHER is the request code for PurchaseHoldActivity and the only request code
     * onActivityResult acts on. The delivery-unavailable dialog also passes both constants to
     * purchaseListener.navigate.
     */
    companion object {
        const val REQUEST_VOUCHER = 1
        const val REQUEST_PAYMENT = 2
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. getViewBinding throws outside that window,
     * so delayed callbacks that may run later use binding?. instead.
     */
    private var binding: FragmentPaymentBinding? = null
    /**
     * Set in onAttach by casting the host context. Every read or write of the host's purchase
     * details and every navigate call goes through it.
     */
    lateinit var purchaseListener: IPurchaseFlow
    private var addCardSheet: AddCreditCardBottomSheet? = null
    private var paymentSheet: PaymentProcessBottomSheet? = null
    private var payPalInProgress: Boolean = false
    /**
     * Nonce from onPayPalNonce. While it is null and PayPal is selected, sendPurchaseToServer
     * fetches a Braintree token instead of building payments.
     */
    private var payPalNonce: String? = null
    /**
     * Filled by the DataCollector callback in startPayPalCheckout and sent with the
     * BrainTreePayment. It stays null until that callback has run.
     */
    private var payPalDeviceData: String? = null
    /**
     * Installment count from onInstallmentsSelected. It starts at 1 and is sent only inside a
     * CreditCardPayment.
     */
    private var installments = 1
    private lateinit var inAppReview: InAppReviewManager
    /**
     * Base for every amount here. It is set from finalPrice when the view is created, then re-read
     * from purchaseDetails.totalPrice after a delivery-cost load or a basket change.
     */
    var totalPrice = 0.0
    private var deliveryNote = ""
    /**
     * Voucher parsed from the last purchase response. The payment sheet's onShowVoucher hands it
     * to purchaseListener.showVoucher.
     */
    private var voucher: Voucher? = null
    private var paymentAdapter: PaymentAdapter? = null
    /**
     * Set once a purchase response yields a voucher. The payment sheet's onFinish launches the
     * in-app review only when it is true.
     */
    private var purchaseCompleted = false
    /**
     * Rows shown by PaymentAdapter. buildPaymentItems ends the list with a ContinueBtn, and the
     * button code reads the last index, so new rows must go before it; onCreditCardSaved inserts
     * at 0 for this reason.
     */
    var paymentItems: MutableList<PaymentInfoItem> = ArrayList()
    /**
     * Card used for CreditCardPayment. It is cleared whenever the credit-card selection is turned
     * off.
     */
    private var selectedCard: UserCreditCard? = null
    /**
     * Kept after startPayPalCheckout so onResume can ask it for the browser-switch result.
     */
    private var braintreeClient: BraintreeClient? = null
    private var payPalClient: PayPalClient? = null
    /**
     * Token read from the Google Pay result JSON. If it is still null, GooglePayment gets an empty
     * string.
     */
    private var googlePayToken: String? = null
    private val googlePayHelper = PaymentRequestBuilder()
    var shoppingCart: ShoppingCartList? = null
    private lateinit var metaData: MetaData
    /**
     * Shipping option title sent with the purchase check. It comes from the first option of the
     * delivery-cost response or, if still null when details load, from the existing
     * productShippingInfo.
     */
    private var shippingOptionTitle: String? = null
    /**
     * Set the moment checkPurchase starts, before any answer arrives. sendPurchaseToServer runs
     * the check only while this is false.
     */
    private var purchaseRequested = false
    /**
     * registerForActivityResult has to be called while the fragment is being initialised, hence a
     * field initialiser. startGooglePay launches it with the loadPaymentData task, and the result
     * lands in onGooglePayResult.
     */
    private val googlePayLauncher: ActivityResultLauncher<Task<PaymentData>> =
        registerForActivityResult(TaskResultContracts.GetPaymentDataResult()) { result ->
            onGooglePayResult(result)
        }
    /**
     * Selection flags set from PaymentAdapter callbacks. Credit card, PayPal and Google Pay clear
     * each other when selected, while the super voucher can be combined with any one of them.
     */
    private var creditCardSelected = false
    private var payPalSelected = false
    private var googlePaySelected = false
    private var superVoucherSelected = false
    /**
     * Balance taken from the super voucher. It is kept when the voucher is deselected but ignored
     * wherever superVoucherSelected is false.
     */
    private var superVoucherAmount: Double = 0.0

    /**
     * Rebuilds the whole list and a new PaymentAdapter. Row order is: Google Pay (type 8,
     * pre-checked) when ready and enabled; one type 1 row per non-null card; a type 4 row; PayPal
     * (type 2) only when Google Pay is disabled in metadata; a type 3 balance row; the delivery
     * rows for delivery gifts; and the ContinueBtn last. The price argument reaches only the plain
     * OrderSummary row.
     */
    private fun buildPaymentItems(cards: List<UserCreditCard?>?, price: Double, skipPurchaseCheck: Boolean = false) {
        paymentItems.clear()

        // Unless skipped, a purchase check also starts here, which sets purchaseRequested to true.
        if (!skipPurchaseCheck) {
            checkPurchase(false)
        }

        if (GooglePayAvailability.isReadyToPay && isGooglePayEnabled()) {
            paymentItems.add(PaymentInfoItem.PaymentMethodObject(8, true))
        }

        if (!cards.isNullOrEmpty()) {
            cards.forEach { card ->
                if (card != null) {
                    paymentItems.add(PaymentInfoItem.PaymentMethodObject(1, creditCard = card))
                }
            }
        }

        paymentItems.add(PaymentInfoItem.PaymentMethodObject(4))

        if (!isGooglePayEnabled()) {
            paymentItems.add(PaymentInfoItem.PaymentMethodObject(2))
        }

        val userInfo = purchaseManager.x()
        // The balance row needs a balance above 0.0, so a zero or null balance adds nothing. A
        // null gift counts as non-delivery here.
        if (userInfo?.balance != null && userInfo.balance > 0.0) {
            val gift = purchaseDetails.gift
            if (gift == null || !gift.isDelivery) {
                paymentItems.add(PaymentInfoItem.PaymentMethodObject(3, balance = userInfo.balance))
            }
        }

        val gift = purchaseDetails.gift
        if (gift != null && gift.isDelivery) {
            // Example: street Main, home 5, apartment 3 and city Haifa give "Main 5, <apartment
            // label> 3, Haifa". An empty apartment or a null city is dropped before joining.
            val streetPart = "${purchaseDetails.street?.streetName} ${purchaseDetails.home}"
            val flatPart = "דירה ${purchaseDetails.apartment}".takeIf { !purchaseDetails.apartment.isNullOrEmpty() }
            val address = listOfNotNull(streetPart, flatPart, purchaseDetails.city?.name).joinToString(", ")

            // The receiver block joins name, address and formatted phone with line breaks,
            // skipping a null name or phone.
            val receiverDetails = listOfNotNull(
                purchaseDetails.receiverInfo?.fullName,
                address,
                purchaseDetails.receiverInfo?.phone?.let { formatPhoneNumber(it) }
            ).joinToString("\n")

            paymentItems.add(PaymentInfoItem.TitleSubtitle(
                R.string.payment_receiver_info,
                receiverDetails,
                true
            ))

            // Suppliers whose name starts with ITMOMZ_SUPPLIER show the stored delivery note with
            // a logo. Every other supplier shows the chosen time slot.
            if (purchaseDetails.supplierName?.startsWith(SupplierConstants.ITMOMZ_SUPPLIER) == true) {
                paymentItems.add(PaymentInfoItem.TitleSubtitle(
                    R.string.payment_delivery_details,
                    purchaseDetails.deliveryNote ?: "",
                    logo = true
                ))
            } else {
                // Missing shipping info gives an empty date and a default Slot. With start 10:00
                // and end 14:00 the text reads "<static text> 10:00-14:00, " followed by the date
                // string.
                val date = purchaseDetails.productShippingInfo?.date ?: ""
                val timeSlot = purchaseDetails.productShippingInfo?.slot ?: Slot()
                val slotText = getString(R.string.payment_delivery_vaza_static_text) + " " +
                    timeSlot.startTime + "-" + timeSlot.endTime + ", " + date
                paymentItems.add(PaymentInfoItem.TitleSubtitle(
                    R.string.payment_delivery_details,
                    slotText
                ))
            }

            if (!purchaseDetails.notes.isNullOrEmpty()) {
                paymentItems.add(PaymentInfoItem.TitleSubtitle(
                    R.string.payment_notes_to_messenger,
                    purchaseDetails.notes ?: ""
                ))
            }

            // A basket replaces the plain order summary. updateBasket later finds this row by its
            // type.
            if (purchaseDetails.basket != null) {
                paymentItems.add(PaymentInfoItem.OrderSummaryWithBasket(purchaseDetails.basket))
            } else {
                paymentItems.add(PaymentInfoItem.OrderSummary(purchaseDetails.gift, price))
            }
        }

        // Added last so that updateContinueButton and refreshLastItem find the button at
        // lastIndex.
        paymentItems.add(PaymentInfoItem.ContinueBtn(false, false, ""))

        // A fresh adapter each time, and its selected card is set back to null just below. The
        // fragment's own selection flags are not reset here.
        paymentAdapter = PaymentAdapter(
            requireActivity(),
            paymentItems
        ) { onTermsAccepted() }.also {
            it.setListener(this)
        }
        paymentAdapter?.setTotalPrice(totalPrice)
        paymentAdapter?.setSelectedCard(null)
        getViewBinding().paymentRecyclerView.adapter = paymentAdapter

        // When a Google Pay row exists it is selected straight away. That also clears the card and
        // PayPal and recomputes the button.
        paymentItems.filterIsInstance<PaymentInfoItem.PaymentMethodObject>().let { methods ->
            if (methods.isEmpty()) return

            if (methods.any { it.type == 8 }) {
                onGooglePaySelected(true)
            }
        }
    }

    /**
     * Passed to the adapter as its lambda. It logs the terms event and recomputes the button,
     * because for delivery gifts the button's enabled state depends on isTermsAccepted.
     */
    private fun onTermsAccepted() {
        analytics.logEvent("payment", "buy_payment_terms", buildAnalyticsBundle())
        updateContinueButton()
    }

    /**
     * Shown for errorNumber 83 from a VAZA supplier. It clears the chosen date, slot and shipping
     * option in the host's details, so a new window has to be picked before buying. The dialog
     * action calls navigate with REQUEST_VOUCHER and REQUEST_PAYMENT.
     */
    private fun showDeliveryUnavailable() {
        val details = purchaseListener.getPurchaseDetails().apply {
            productShippingInfo = productShippingInfo?.copy(
                date = null,
                slot = null,
                shippingOptionTitle = null,
                shippingOptionPrice = null
            )
        }
        purchaseListener.setPurchaseDetails(details)
        val transaction = beginDialogTransaction(InfoBottomSheet.sheetTag())
        val dialog = InfoBottomSheet.newInstance(
            getString(R.string.payment_delivery_window_is_not_available_title),
            getString(R.string.payment_delivery_window_is_not_available_info),
            getString(R.string.payment_delivery_window_is_not_available_action)
        )
        dialog.setListener(object : InfoBottomSheet.Listener {
            override fun onAction() {
                purchaseListener.navigate(REQUEST_VOUCHER, REQUEST_PAYMENT)
            }

            override fun onClose() {}
        })
        dialog.show(transaction, InfoBottomSheet.sheetTag())
    }

    // region Payment Methods Handling
    private fun showPaymentSheet() {
        // Opens the non-cancelable progress sheet, with the flow type chosen by the host activity
        // class. The sheet is kept in paymentSheet so a voucher id can be set on it later. It is
        // opened again before each resubmission after 3-D Secure or a hold.
        val transaction = parentFragmentManager.beginTransaction()
        val sheet = PaymentProcessBottomSheet.newInstance(
            if (requireActivity() is MyselfPurchaseActivity)
                PaymentProcessBottomSheet.FlowType.ForMyselfFlow
            else
                PaymentProcessBottomSheet.FlowType.ForOthersFlow,
            purchaseListener.getPurchaseDetails()
        )
        // Read once when the sheet opens, so onFinish uses this value rather than re-reading the
        // host's details, which a successful purchase replaces with an empty PurchaseDetails.
        val isDelivery = purchaseListener.getPurchaseDetails().gift?.isDelivery == true
        sheet.setCancelable(false)
        sheet.setListener(object : PaymentProcessBottomSheet.Listener {
            override fun onShowVoucher() {
                purchaseListener.showVoucher(voucher)
            }

            // Finishing closes the sheet's activity and asks for an in-app review only after a
            // completed purchase.
            override fun onFinish() {
                onPurchaseFinished(isDelivery)
                sheet.activity?.finish()
                if (purchaseCompleted) {
                    inAppReview.launchReview()
                }
            }
        })
        sheet.show(transaction, PaymentProcessBottomSheet.sheetTag())
        paymentSheet = sheet
    }

    private fun removePaymentSheet() {
        // Removes the progress sheet by tag; if none is found, the empty transaction is still
        // committed. Callers check isAdded first because parentFragmentManager throws once the
        // fragment is detached.
        val manager = parentFragmentManager
        val transaction = manager.beginTransaction()
        manager.findFragmentByTag(PaymentProcessBottomSheet.sheetTag())?.let { transaction.remove(it) }
        transaction.commit()
    }

    private fun refreshLastItem() {
        // Redraws only the ContinueBtn row, which buildPaymentItems keeps at the last index.
        paymentAdapter?.notifyItemChanged(paymentItems.lastIndex)
    }
    // endregion

    private fun trackPaymentRequestFailed() {
        // Uses buildPurchaseBundle, so the payment method name comes from whatever voucherPayments
        // the details hold at that moment.
        analytics.logEvent("payment", "buy_payment_request_fail", buildPurchaseBundle())
    }

    private fun uncheckGooglePay() {
        // Only the first type 8 row is unchecked. Without such a row, googlePaySelected keeps its
        // value.
        val googlePay = paymentItems.filterIsInstance<PaymentInfoItem.PaymentMethodObject>()
            .filter { it.type == 8 }
        if (googlePay.isNotEmpty()) {
            googlePay.first().isChecked = false
            googlePaySelected = false
        }
    }

    private fun uncheckPayPal() {
        // Mirrors uncheckGooglePay for the first type 2 row. Without one, payPalSelected keeps its
        // value.
        val payPal = paymentItems.filterIsInstance<PaymentInfoItem.PaymentMethodObject>()
            .filter { it.type == 2 }
        if (payPal.isNotEmpty()) {
            payPal.first().isChecked = false
            payPalSelected = false
        }
    }

    private fun updateContinueButton(shouldUpdate: Boolean = true) {
        // Super voucher alone with total 100: a balance of 60 gives an empty label, a balance of
        // exactly 100 gives the all-paid text, and 120 gives the card text showing the full 100.
        // With another method and a balance of 60, that method's text shows the remaining 40.
        val statusText: String = if (superVoucherSelected) {
            val remainingAmount = totalPrice - superVoucherAmount
            if (!creditCardSelected && !payPalSelected && !googlePaySelected) {
                if (totalPrice > superVoucherAmount) {
                    ""
                } else if (remainingAmount == 0.0) {
                    getString(R.string.buyme_card_all_desc)
                } else {
                    getString(
                        R.string.buyme_card_payment_desc,
                        formatPrice(requireActivity(), totalPrice)
                    )
                }
            } else if (remainingAmount == 0.0) {
                getString(R.string.buyme_card_all_desc)
            } else {
                val formattedAmount = formatPrice(requireActivity(), remainingAmount)
                when {
                    creditCardSelected -> getString(
                        R.string.credit_card_buyme_card_payment_desc,
                        formattedAmount
                    )
                    payPalSelected -> getString(
                        R.string.paypal_buyme_card_payment_desc,
                        formattedAmount
                    )
                    else -> getString(
                        R.string.google_pay_buyme_card_payment_desc,
                        formattedAmount
                    )
                }
            }
        } else {
            // Without a super voucher, the chosen method's text shows the full total. With no
            // method chosen the label is empty.
            when {
                creditCardSelected -> getString(
                    R.string.credit_card_payment_desc,
                    formatPrice(requireActivity(), totalPrice)
                )

                payPalSelected -> getString(
                    R.string.paypal_payment_desc,
                    formatPrice(requireActivity(), totalPrice)
                )

                googlePaySelected -> getString(
                    R.string.google_pay_payment_desc,
                    formatPrice(requireActivity(), totalPrice)
                )

                else -> ""
            }
        }

        // The safe cast gives null when the last row is not a ContinueBtn, and then nothing is
        // changed or redrawn.
        val continueBtn = paymentItems.getOrNull(paymentItems.lastIndex) as? PaymentInfoItem.ContinueBtn
        if (continueBtn != null) {
            // Delivery gifts enable the card/PayPal button and the Google Pay button separately,
            // and each only after the terms are accepted.
            if (purchaseDetails.gift?.isDelivery == true) {
                val index = paymentItems.lastIndex
                // Delivery orders show no payment description on the button
                val text = if (purchaseDetails.gift?.isDelivery == true) null else statusText
                paymentItems[index] = continueBtn.copy(
                    isTrue = (creditCardSelected || payPalSelected) && paymentAdapter?.isTermsAccepted() == true,
                    isTrueGoogle = googlePaySelected && paymentAdapter?.isTermsAccepted() == true,
                    text = text ?: ""
                )
            } else {
                // For other gifts the button is enabled exactly when the label is non-empty. So a
                // super voucher that cannot cover the total alone leaves it disabled, while
                // isTrueGoogle follows the Google Pay flag alone.
                paymentItems[paymentItems.lastIndex] = continueBtn.copy(
                    isTrue = statusText.isNotEmpty(),
                    isTrueGoogle = googlePaySelected,
                    text = statusText
                )
            }

            // Callers pass false when they redraw the row themselves later. Any exception from the
            // full refresh is swallowed.
            if (shouldUpdate) {
                try {
                    paymentAdapter?.notifyDataSetChanged()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Also reached from checkPurchase when a check started with proceed=true answers. That sends
     * the purchase again, now with purchaseRequested true.
     */
    override fun onContinueClicked() {
        analytics.logAction("purchase", "buy_payment_request_click")
        sendPurchaseToServer()
    }

    /**
     * Copies the selected brand and recommended category from purchaseManager.u() into the details
     * just before submission. Both become null when u() returns null.
     */
    private fun syncRecommendationData() {
        this.purchaseDetails.run {
            selectedBrand = purchaseManager.u()?.selectedBrand
            selectedRecommendedCategory =
                purchaseManager.u()?.selectedRecommendedCategory
        }
    }

    // region Purchase Validation and Processing
    private fun checkPurchase(proceed: Boolean) {
        // The flag is set before the request, so a later sendPurchaseToServer goes straight on
        // even if this check never reaches j. Only the j override acts on proceed, and with true
        // it re-enters the click path.
        purchaseRequested = true
        apiRequest.z(
            purchaseDetails,
            shippingOptionTitle,
            object : ApiCallback(
                context,
                false
            ) {
                override fun j(
                    call: Call?,
                    response: String?
                ) {
                    super.j(call, response)
                    if (proceed) onContinueClicked()
                }
            }
        )
    }

    /**
     * Used after a media upload. submitPurchase(null) runs from the c override after super.c(),
     * while the j override only defers to super.
     */
    private fun validatePurchaseAndSubmit() {
        apiRequest.z(
            purchaseDetails,
            shippingOptionTitle,
            object : ApiCallback(context, false) {
                override fun c() {
                    super.c()
                    submitPurchase(null)
                }

                override fun j(call: Call, response: String) {
                    super.j(call, response)
                }
            }
        )
    }

    /**
     * Stops only a super voucher used alone. With total 100, a balance of 100 or more passes, and
     * 80 shows the insufficient toast and returns false. Any combination with another method
     * returns true.
     */
    private fun validateSuperVoucher(): Boolean {
        return if (superVoucherSelected && !creditCardSelected && !payPalSelected && !googlePaySelected) {
            if (superVoucherAmount >= totalPrice) {
                true
            } else {
                context?.let {
                    StyleableToast.makeText(
                        it,
                        getString(R.string.purchase_payment_super_voucher_insufficient),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
                false
            }
        } else {
            true
        }
    }
    // endregion

    private fun loadDeliveryCost() {
        // When purchaseManager.u() returns null nothing is requested and the loader is left as it
        // is.
        if (purchaseManager.u() == null) return

        // A non-delivery gift, or shipping info that is already known, needs no cost request, so
        // the loader is just hidden. A null gift with no shipping info still makes the request.
        val gift = purchaseDetails.gift
        if ((gift != null && !gift.isDelivery) ||
            purchaseDetails.productShippingInfo != null) {
            getViewBinding().deliveryLoader.visibility = View.GONE
            return
        }

        apiRequest.q(
            purchaseDetails.supplierId.toString(),
            purchaseDetails.gift?.id.toString(),
            purchaseDetails.city?.name ?: "",
            object : ApiCallback(context, false) {
                override fun j(call: Call?, response: String?) {
                    super.j(call, response)
                    // Only the first shipping option is used. An empty option list gives cost 0.0,
                    // a null title and a one-space note.
                    val selectedOption = com.google.gson.Gson().fromJson(response, DeliveryCostObj::class.java)
                        .shippingOptions.getOrNull(0)

                    val shippingCost = selectedOption?.price ?: 0.0

                    shippingOptionTitle = selectedOption?.title
                    // The cost goes into the details and to the host activity, whichever of the
                    // two types it is. The other cast gives null and is skipped.
                    purchaseDetails.deliveryCost = shippingCost
                    (this@PaymentFragment.activity as? OthersPurchaseActivity)?.updateDeliveryCost(shippingCost)
                    (this@PaymentFragment.activity as? MyselfPurchaseActivity)?.updateDeliveryCost(shippingCost)

                    // details is the same object as purchaseDetails, so the basket copy with the
                    // new delivery amount changes purchaseDetails too. totalPrice is then read
                    // from the updated details.
                    val details = purchaseDetails
                    details.basket = details.basket?.copy(
                        deliveryAmount = shippingCost
                    )
                    totalPrice = purchaseDetails.totalPrice
                    details.deliveryCost = shippingCost
                    details.deliveryNote = selectedOption?.note ?: " "
                    purchaseListener.setPurchaseDetails(details)
                    deliveryNote = selectedOption?.note ?: " "

                    // The rebuild passes the cost as the order-summary price and also starts a
                    // purchase check.
                    buildPaymentItems(
                        userCreditCards,
                        shippingCost
                    )
                    getViewBinding().deliveryLoader.visibility = View.GONE

                    // Starts a check only if no check has been requested so far.
                    if (!purchaseRequested) {
                        checkPurchase(false)
                    }
                }
            }
        )
    }

    /**
     * Return URL scheme for the Braintree browser switch. Underscores are removed from the package
     * name and a suffix picks the flow, so "com.some_app" becomes "com.someapp.myself" or
     * "com.someapp.other".
     */
    private fun getReturnUrlScheme(context: Context, isForMyself: Boolean): String {
        val appName = context.applicationContext.packageName.replace("_", "")
        return if (isForMyself) "$appName.myself" else "$appName.other"
    }

    // region Purchase Data Preparation
    private fun buildVoucherPayments(): VoucherPayments {
        // Starts with every payment kind set to null, so only the branches below fill it.
        val voucherPayments = VoucherPayments().apply {
            creditCardPayment = null
            paypalPayment = null
            superVoucherPayment = null
            brainTreePayment = null
            googlePayment = null
        }

        // A group payment already on the details wins. It is copied alone and the selection flags
        // are ignored.
        purchaseDetails.voucherPayments?.let {
            if (it.groupPayment != null) {
                voucherPayments.groupPayment = purchaseDetails.voucherPayments?.groupPayment
                return voucherPayments
            }
        }

        if (superVoucherSelected) {
            // The other method pays only what the balance leaves. Total 150 with balance 50 gives
            // 100.0, sent as the text "100.0" for Google Pay and PayPal and as a number for a
            // card.
            val finalAmount = totalPrice - superVoucherAmount
            when {
                googlePaySelected -> {
                    voucherPayments.googlePayment =
                        GooglePayment(googlePayToken ?: "", finalAmount.toString())
                }
                // PayPal counts here only with a nonce. Without one, the when falls through to the
                // card check.
                payPalSelected && payPalNonce != null -> {
                    voucherPayments.brainTreePayment =
                        BrainTreePayment(payPalNonce, finalAmount.toString(), payPalDeviceData)

                    val bundle = Bundle().apply {
                        putDouble("amount", superVoucherAmount)
                        putBoolean("using_super_voucher", true)
                        putBoolean("useing_credit_card", true)
                    }
                    analytics.logEvent("purchase", "purchase_paypal_super_voucher", bundle)
                }
                creditCardSelected -> {
                    selectedCard?.let { creditCard ->
                        voucherPayments.creditCardPayment =
                            CreditCardPayment(
                                creditCard.id,
                                finalAmount,
                                installments
                            )
                    }

                    val bundle = Bundle().apply {
                        putDouble("amount", superVoucherAmount)
                        putBoolean("using_super_voucher", true)
                        putBoolean("useing_credit_card", true)
                    }
                    analytics.logEvent("purchase", "purchase_credit_super_voucher", bundle)
                }
            }

            // This event fires whenever neither a card nor PayPal is selected, which includes the
            // Google Pay combination.
            if (!creditCardSelected && !payPalSelected) {
                val bundle = Bundle().apply {
                    putDouble("amount", superVoucherAmount)
                    putBoolean("using_super_voucher", true)
                }
                analytics.logEvent("purchase", "purchase_super_voucher", bundle)
            }

            // In the super-voucher branch, the balance part is attached whatever else was chosen.
            voucherPayments.superVoucherPayment = SuperVoucherPayment(superVoucherAmount)
        } else {
            // Without a super voucher the full total goes to the one chosen method. A card payment
            // is added only while selectedCard is set.
            when {
                creditCardSelected -> {
                    selectedCard?.let {
                        voucherPayments.creditCardPayment =
                            CreditCardPayment(it.id, totalPrice, installments)
                    }
                    analytics.logAction("purchase", "purchase_credit")
                }
                payPalSelected -> {
                    voucherPayments.brainTreePayment =
                        BrainTreePayment(payPalNonce, totalPrice.toString(), payPalDeviceData)
                    analytics.logAction("purchase", "purchase_paypal")
                }
                googlePaySelected -> {
                    voucherPayments.googlePayment =
                        GooglePayment(googlePayToken ?: "", totalPrice.toString())
                }
            }
        }
        return voucherPayments
    }
    // endregion

    private fun buildAnalyticsBundle(): Bundle {
        // Shared analytics attributes. Delivery beats money voucher when classing the gift. A
        // missing name, supplier or value becomes the text "null", and receiver_name carries
        // "myself" or "another" rather than a name.
        val giftClass = when {
            purchaseDetails.gift?.isDelivery == true -> "shippable product"
            purchaseDetails.gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        val giftFor = if (purchaseDetails.receiverInfo?.isForMySelf() == true) "myself" else "another"
        val giftName = purchaseDetails.gift?.name ?: "null"
        val supplierName = purchaseDetails.supplierName ?: "null"
        val giftPrice = purchaseDetails.gift?.value ?: "null"

        return bundleOf(
            "gift_name" to giftName,
            "supplier" to supplierName,
            "gift_price" to giftPrice,
            "receiver_name" to giftFor,
            "class" to giftClass
        )
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    private fun getViewBinding(): FragmentPaymentBinding {
        return binding!!
    }

    /**
     * Same attributes as buildAnalyticsBundle, except that a missing gift value becomes 0.0.
     * payment_method, read from voucherPayments, is added unless includePaymentMethod is false.
     */
    private fun buildPurchaseBundle(includePaymentMethod: Boolean = true): Bundle {
        val paymentMethod = purchaseDetails.voucherPayments?.paymentMethodName() ?: ""
        val giftClass = when {
            purchaseDetails.gift?.isDelivery == true -> "shippable product"
            purchaseDetails.gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        val giftFor =
            if (purchaseDetails.receiverInfo?.isForMySelf() == true) "myself" else "another"
        val giftName = purchaseDetails.gift?.name ?: "null"
        val supplierName = purchaseDetails.supplierName ?: "null"
        val giftPrice = purchaseDetails.gift?.value ?: 0.0
        return bundleOf(
            "gift_name" to giftName,
            "supplier" to supplierName,
            "gift_price" to giftPrice,
            "receiver_name" to giftFor,
            "class" to giftClass
        ).apply {
            if (includePaymentMethod) {
                putString("payment_method", paymentMethod)
            }
        }
    }

    /**
     * Status code 0 is the success path. The token is read from
     * paymentMethodData.tokenizationData.token in the PaymentData JSON, and the purchase is then
     * sent with it. Malformed JSON only logs; any other status logs the failure event.
     */
    private fun onGooglePayResult(result: com.google.android.gms.wallet.contract.ApiTaskResult<PaymentData>) {
        Log.i("PaymentFragment", "Result received")
        if (result.status.statusCode == 0) {
            Log.i("PaymentFragment", "Result Success")
            // On status 0 a PaymentData result is expected, so the !! throws if it is missing.
            val paymentData = result.result!!
            val json = paymentData.toJson()
            try {
                googlePayToken = JSONObject(json).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token")
                Log.i("PaymentFragment", "Payment token received")
                sendPurchaseToServer()
            } catch (error: JSONException) {
                Log.e("PaymentFragment", "Result error")
            }
            return
        }
        trackPaymentRequestFailed()
        Log.e("PaymentFragment", "Result error")
    }

    /**
     * One handler for all three submitPurchase callback paths: an exception, an error code, or
     * neither for a response body. The order of checks decides the outcome, so any new error code
     * has to fit into this order.
     */
    private fun handlePurchaseResponse(
        callback: ApiCallback,
        call: Call?,
        message: String?,
        code: Int?,
        exception: Exception?
    ) {
        // A transport exception only tracks the failure and removes the sheet. No message is shown
        // from here.
        if (exception != null) {
            trackPaymentRequestFailed()
            if (this.isAdded()) {
                this.removePaymentSheet()
            }
            return
        }

        if (code != null) {
            trackPaymentRequestFailed()
            // Code 89 logs the delivery-time error with the message as its type and returns. No
            // error is shown and the sheet stays open.
            if (code == 89) {
                buildPurchaseBundle(false).apply {
                    putString("type", message)
                }.also { bundle ->
                    analytics.logEvent("delivery", "buy_select_delivery_time_error", bundle)
                }
                return
            }

            if (code != 422) {
                callback.showError(call, code, message)
                return
            }

            // The 422 branch does anything only when isAdded() is true; otherwise the error is dropped
            // without a message.
            if (this.isAdded()) {
                this.removePaymentSheet()
                this.hideLoading()
                // The same body is parsed as both error shapes, because the 3-D Secure case and
                // the hold case are told apart by which fields are filled.
                val purchase3DSError = com.google.gson.Gson().fromJson(message, Purchase3DSError::class.java)
                val purchaseRiskifiedError =
                    com.google.gson.Gson().fromJson(message, PurchaseRiskifiedError::class.java)
                if (purchase3DSError.info?.errorNumber == 83 &&
                    purchaseDetails.supplierName?.contains(SupplierConstants.VAZA_SUPPLIER) == true) {
                    this.showDeliveryUnavailable()
                    return
                }

                if (purchase3DSError.info?.errorNumber == 80) {
                    this.showOutOfStock()
                    return
                }

                // Both infos must be present. A non-empty url starts 3-D Secure; otherwise
                // riskified codes 71 and 72 open PurchaseHoldActivity under REQUEST_VOUCHER, whose
                // answer returns in onActivityResult, and any other code shows the server error.
                val riskifiedInfo = purchaseRiskifiedError?.info
                val threeDSInfo = purchase3DSError.info
                if (riskifiedInfo != null && threeDSInfo != null) {
                    val url = threeDSInfo.url
                    if (!url.isNullOrEmpty()) {
                        this.show3DSecure(purchase3DSError)
                        return
                    }
                    if (riskifiedInfo.code != 71 && riskifiedInfo.code != 72) {
                        callback.showError(call, code, message)
                        return
                    }
                    PurchaseHoldActivity.start(
                        this,
                        riskifiedInfo.code,
                        riskifiedInfo.reference.toString(),
                        REQUEST_VOUCHER
                    )
                    return
                }
                callback.showError(call, code, message)
            }
            return
        }

        // No exception and no code, so the body is parsed as the new Voucher. A null result only
        // clears voucher and changes nothing else.
        val newVoucher = com.google.gson.Gson().fromJson(message, Voucher::class.java)
        voucher = newVoucher
        if (newVoucher != null) {
            paymentSheet?.setVoucherId(newVoucher.id)
            if (this.isVisible()) {
                // Posts an empty fragment result under the payment sheet's tag, which listeners
                // registered for that key receive. This happens only while this fragment is
                // visible.
                parentFragmentManager.setFragmentResult(PaymentProcessBottomSheet.sheetTag(), Bundle())
            }
            // Tracked revenue: PayPal and a card without a super voucher use finalPrice. A card
            // with a super voucher uses the card amount, so total 100 with balance 60 gives 40.
            // Every other mix uses finalPrice and also logs the super-voucher event.
            // voucherPayments and finalPrice must be non-null here.
            val finalPrice = purchaseDetails.finalPrice

            if (purchaseDetails.voucherPayments!!.brainTreePayment != null) {
                this.trackPurchaseEvents(newVoucher.id.toString(), finalPrice!!)
            } else if (purchaseDetails.voucherPayments!!.creditCardPayment != null &&
                purchaseDetails.voucherPayments!!.superVoucherPayment == null) {
                this.trackPurchaseEvents(newVoucher.id.toString(), finalPrice!!)
            } else if (purchaseDetails.voucherPayments!!.creditCardPayment != null) {
                this.trackPurchaseEvents(
                    newVoucher.id.toString(),
                    purchaseDetails.voucherPayments!!.creditCardPayment!!.amount
                )
            } else {
                this.trackPurchaseEvents(newVoucher.id.toString(), finalPrice!!)
                this.trackSuperVoucher()
            }
            this.trackOverallPurchase()
            // The tracking above runs first, while the details still hold the gift and payment
            // data. The host then gets an empty PurchaseDetails, and the voucher is stored both as
            // added and as the last voucher.
            purchaseListener.setPurchaseDetails(PurchaseDetails())
            onPurchaseSuccess()
            PurchaseManager.addVoucher(voucher)
            PurchaseManager.setLastVoucher(voucher)
            this.refreshUserInfo()
            purchaseCompleted = true
        }
    }

    /**
     * Logs one purchase with its revenue in three places: an analytics purchase event with gift,
     * media, voucher and upsell details, an AppsFlyer event named by supplier, and the
     * Event_Purchase_Neto gift event.
     */
    private fun trackPurchaseEvents(transactionId: String, revenue: Double) {

        val paymentType = purchaseDetails.voucherPayments?.paymentMethodName().orEmpty()
        val giftClass = when {
            purchaseDetails.gift?.isDelivery == true -> "shippable product"
            purchaseDetails.gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }

        val forType = if (purchaseDetails.receiverInfo?.isForMySelf() == true) "for_myself" else "other"

        // With both phone and email set, sending_method is "sms,mail". With neither, it is an
        // empty string.
        val sendingMethods = mutableListOf<String>().apply {
            if (!purchaseDetails.receiverInfo?.phone.isNullOrEmpty()) add("sms")
            if (!purchaseDetails.receiverInfo?.email.isNullOrEmpty()) add("mail")
        }

        // Instant sending and gifts for oneself both count as "now".
        val timeType = if (purchaseDetails.sendingDetails?.isInstant() == true ||
            purchaseDetails.receiverInfo?.isForMySelf() == true) "now" else "later"

        Bundle().apply {
            putString("transaction_id", transactionId)
            putString("currency", "ILS")
            putDouble("value", revenue)
            putString("supplier", purchaseDetails.supplierName)
            putString("gift_name", purchaseDetails.gift?.name)
            putString("for", forType)
            putString("class", giftClass)
            putString("event_name", purchaseDetails.event?.name ?: "")

            // Media types are listed in video, voice, image order, for example "video,image".
            if (purchaseDetails.hasMedia()) {
                val mediaTypes = mutableListOf<String>().apply {
                    if (!purchaseDetails.videoRealPath.isNullOrEmpty()) add("video")
                    if (purchaseDetails.voiceNotePath != null) add("voice")
                    if (!purchaseDetails.imageRealPath.isNullOrEmpty()) add("image")
                }.joinToString(",")
                putString("media", mediaTypes)
            } else {
                putString("media", "without media")
            }

            putString("payment_method", paymentType)
            putString("time", timeType)
            putString("sending_method", sendingMethods.joinToString(","))

            putBoolean(
                "rcmnd",
                purchaseManager.u()?.hasRecommendationCategories ?: false
            )

            // With a chosen gift card, its name and its meta value as a double are sent. Otherwise
            // "without" and the text "0" are sent.
            if (purchaseDetails.basket?.chosenGiftCard != null) {
                putString(
                    "voucher",
                    purchaseDetails.basket!!.chosenGiftCard!!.name
                )
                purchaseDetails.basket!!.chosenGiftCard!!.meta?.value?.let {
                    putDouble("voucher_amount", it.toDouble())
                }
            } else {
                putString("voucher", "without")
                putString("voucher_amount", "0")
            }

            // Two upsell products worth 30 and 20 give upsell "2", upsell_amount 50.0 and the two
            // names joined by commas. A product with no value counts as 0.0.
            if (!purchaseDetails.basket?.chosenProducts.isNullOrEmpty()) {
                putString(
                    "upsell",
                    purchaseDetails.basket?.chosenProducts!!.size.toString()
                )

                val totalUpsellAmount = purchaseDetails.basket?.chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0
                putDouble("upsell_amount", totalUpsellAmount)

                val brandNames = purchaseDetails.basket?.chosenProducts!!.map { it.name }.joinToString(",")
                putString("brand_name", brandNames)
            } else {
                putString("upsell", "without")
                putDouble("upsell_amount", 0.0)
                putString("brand_name", "0")
            }

            // Every key and value is written to the debug log before the event goes out.
            for (key in keySet()) {
                Log.d("event_purchase", "key: $key value: ${get(key)}")
            }
            analytics.logEvent("purchase", "purchase", this)
        }

        val params = HashMap<String, Any?>()
        params["af_content_type"] = "gift"
        // af_content_id is left out when the gift or its id is null.
        if (purchaseDetails.gift?.id != null) {
            params["af_content_id"] = purchaseDetails.gift!!.id
        }
        params["af_price"] = revenue
        params["af_quantity"] = 1
        params["af_currency"] = "ILS"
        params["af_revenue"] = revenue

        // VAZA is matched anywhere in the supplier name and checked first; ITMOMZ is matched only
        // as a prefix.
        val eventName = when {
            purchaseDetails.supplierName?.contains(SupplierConstants.VAZA_SUPPLIER) == true -> "af_vaza_purchase"
            purchaseDetails.supplierName?.startsWith(SupplierConstants.ITMOMZ_SUPPLIER) == true -> "af_itmomz_purchase"
            else -> "af_purchase"
        }
        AppsFlyerLib.getInstance().logEvent(
            context,
            eventName,
            params
        )

        trackGiftEvent(
            "Event_Purchase_Neto",
            revenue
        )
    }

    /**
     * Reads finalPrice, which must be non-null or the !! throws.
     */
    private fun trackOverallPurchase() {
        val finalPrice = purchaseDetails.finalPrice
        trackGiftEvent("Event_Purchase_Overall", finalPrice!!)
    }

    /**
     * The gift and supplierId must be non-null or the !! throws. The gift id is sent only when
     * present, converted to Int under both Id and GiftId.
     */
    private fun trackGiftEvent(eventName: String, price: Double) {
        val bundle = Bundle()
        if (purchaseDetails.gift!!.id != null) {
            bundle.putInt("Id", purchaseDetails.gift!!.id!!.toInt())
            bundle.putInt("GiftId", purchaseDetails.gift!!.id!!.toInt())
        }

        bundle.putString("GiftName", purchaseDetails.gift!!.name)
        bundle.putInt("SupplierId", purchaseDetails.supplierId!!)
        bundle.putString("SupplierName", purchaseDetails.supplierName)
        bundle.putDouble("Price", price)
        bundle.putString("Currency", "ILS")
        analytics.logEvent("GiftsProcess", eventName, bundle)
    }

    private fun trackSuperVoucher() {
        val finalPrice = purchaseDetails.finalPrice
        // Same finalPrice rule as trackOverallPurchase, with the super-voucher event name.
        trackGiftEvent("Event_Purchase_SuperShovar", finalPrice!!)
    }

    /**
     * Central submit path, re-entered from the purchase check, the PayPal nonce and the Google Pay
     * token. Each pass shows loading and stops at the first step that is still missing. Only a
     * pass with everything in place builds the payments and submits.
     */
    private fun sendPurchaseToServer() {
        Log.e("Pay", "button clicked sendPurchaseToServer")
        showLoading()

        // The purchase is validated on the server first, which continues the flow once done
        if (!purchaseRequested) {
            checkPurchase(true)
            return
        }

        // Check if super voucher is properly selected
        if (!validateSuperVoucher()) return

        // If PayPal is selected but no nonce is available, fetch it
        if (payPalNonce == null && payPalSelected) {
            // Only the part the balance does not cover goes to PayPal. Total 100 with balance 100
            // gives 0.0, so no token is fetched and the payments are built without a PayPal part.
            var amount = totalPrice
            if (superVoucherSelected) {
                amount -= superVoucherAmount
            }
            if (amount > 0.0) {
                fetchBraintreeToken(amount)
                return
            }
        }

        // Prepare payment data
        val voucherPayments = buildVoucherPayments()

        // Add analytics
        val analyticsBundle = Bundle().apply {
            // Type label: a super voucher plus a card is "combined", a super voucher otherwise is
            // "supershovar", and a lone card is "creditcard".
            putString(
                "Type", when {
                    voucherPayments.superVoucherPayment != null && voucherPayments.creditCardPayment != null -> "combined"
                    voucherPayments.superVoucherPayment != null -> "supershovar"
                    voucherPayments.paypalPayment != null -> "paypal"
                    voucherPayments.creditCardPayment != null -> "creditcard"
                    else -> ""
                }
            )

            purchaseDetails.gift?.let { gift ->
                if (gift.id != null) {
                    putInt("Id", gift.id!!.toInt())
                    putInt("GiftId", gift.id!!.toInt())
                }
                putString("GiftName", gift.name)
            }

            purchaseDetails.supplierId?.let { supplierId ->
                putInt("SupplierId", supplierId.toInt())
            }

            putString("SupplierName", purchaseDetails.supplierName)
            purchaseDetails.finalPrice?.let { finalPrice ->
                putDouble("Price", finalPrice)
            }
            putString("Currency", "ILS")
        }

        analytics.logEvent("GiftsProcess", "Event_SendGiftEnd", analyticsBundle)
        // Stored before the upload and submit, since the request, the analytics bundles and
        // handlePurchaseResponse all read it from the details.
        purchaseDetails.voucherPayments = voucherPayments
        showPaymentSheet()
        syncRecommendationData()
        uploadMediaAndSubmit()
    }

    // region Activity Results and Lifecycle
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK (-1) for REQUEST_VOUCHER is handled. Any id other than -1, including the
        // default 0 when the extra is missing, becomes voucherId, and the purchase is resubmitted
        // with the sheet shown. An id of -1 closes the activity.
        if (resultCode != -1 || requestCode != REQUEST_VOUCHER) return

        val result = data?.getIntExtra("EXTRA_RESULT_ID", 0)
        if (result != -1) {
            purchaseDetails.voucherId = result
            onPurchaseHoldResolved()
            showPaymentSheet()
            submitPurchase(null)
        } else {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IPurchaseFlow, or this cast throws ClassCastException.
        purchaseListener = context as IPurchaseFlow
        // Created here because the payment sheet's onFinish calls launchReview on it.
        inAppReview = InAppReviewManager(context)
    }

    /**
     * Replaces the basket, redraws only the basket summary row if one exists, and recomputes
     * totalPrice from the updated details.
     */
    fun updateBasket(basket: Basket) {
        purchaseDetails.basket = basket
        val basketItem = paymentItems.filterIsInstance<PaymentInfoItem.OrderSummaryWithBasket>()
            .firstOrNull()
        basketItem?.let {
            it.basket = basket
            paymentAdapter?.notifyItemChanged(paymentItems.indexOf(it))
        }
        totalPrice = purchaseDetails.totalPrice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before any list is built, because isGooglePayEnabled and startGooglePay use
        // the lateinit field.
        metaData = MetaDataReader.b(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return getViewBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, delayed tasks must use binding?. rather than getViewBinding.
        binding = null
    }
    // endregion

    // region Purchase Process
    override fun submitPurchase(purchaseId: Int?) {
        // The three overrides feed handlePurchaseResponse: f with the exception, i with the code
        // and body, and j with the body alone.
        val callback = object : ApiCallback(context, false) {
            override fun f(call: Call?, error: Exception?) {
                handlePurchaseResponse(this, call, null, null, error)
            }

            override fun i(call: Call?, code: Int, response: String?) {
                handlePurchaseResponse(this, call, response, code, null)
            }

            override fun j(call: Call?, response: String?) {
                handlePurchaseResponse(this, call, response, null, null)
            }
        }
        // A null return from createPurchase shows the network-off toast. The payment sheet is
        // removed after 500 ms, and only if isAdded() is still true then.
        if (apiRequest.createPurchase(purchaseDetails, purchaseId, callback) == null) {
            context?.let {
                StyleableToast.makeText(
                    it,
                    getString(R.string.network_off_error),
                    Toast.LENGTH_LONG,
                    R.style.CustomToastStyle
                ).show()
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded()) {
                        removePaymentSheet()
                    }
                }, 500L)
            }
        }
    }

    /**
     * Any earlier verification sheet with the same tag is removed in the same transaction that
     * adds the new one. A missing url opens the sheet with an empty string. Success reopens the
     * progress sheet and resubmits with the error info's id; failure shows the server's error
     * text.
     */
    private fun show3DSecure(purchase3DSError: Purchase3DSError?) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(ThreeDSecureBottomSheet.sheetTag())
            ?.let { transaction.remove(it) }

        val verificationSheet = ThreeDSecureBottomSheet.newInstance(
            purchase3DSError?.info?.url ?: ""
        )
        verificationSheet.setListener(object :
            ThreeDSecureBottomSheet.Listener {
            override fun onFailure() {
                context?.let {
                    StyleableToast.makeText(
                        it,
                        purchase3DSError?.error ?: "",
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
            }

            override fun onSuccess() {
                showPaymentSheet()
                submitPurchase(purchase3DSError?.info?.id)
            }
        })
        verificationSheet.setCancelable(false)
        verificationSheet.show(transaction, ThreeDSecureBottomSheet.sheetTag())
    }

    /**
     * Opened for errorNumber 80. Changing the gift finishes the dialog's activity and resets the
     * purchase flow, while closing only logs. The landing event here carries no receiver_name.
     */
    private fun showOutOfStock() {
        val transaction = beginDialogTransaction(InfoBottomSheet.sheetTag())
        val dialog = InfoBottomSheet.newInstance(
            getString(R.string.payment_delivery_out_of_stock_title),
            getString(R.string.payment_delivery_out_of_stock_subtitle),
            getString(R.string.payment_delivery_out_of_stock_action)
        )
        dialog.setListener(object : InfoBottomSheet.Listener {
            override fun onAction() {
                analytics.logEvent("payment", "out_of_stock_change", buildAnalyticsBundle())
                dialog.activity?.finish()
                PurchaseManager.resetPurchaseFlow()
            }

            override fun onClose() {
                analytics.logEvent("payment", "out_of_stock_close", buildAnalyticsBundle())
            }
        })
        dialog.show(transaction, InfoBottomSheet.sheetTag())

        val giftClass = when {
            purchaseDetails.gift?.isDelivery == true -> "shippable product"
            purchaseDetails.gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        val giftName = purchaseDetails.gift?.name ?: "null"
        val supplierName = purchaseDetails.supplierName ?: "null"
        val giftPrice = purchaseDetails.gift?.value ?: 0.0
        val bundle = bundleOf(
            "gift_name" to giftName,
            "supplier" to supplierName,
            "gift_price" to giftPrice,
            "class" to giftClass
        )
        analytics.logEvent("payment", "out_of_stock_landing", bundle)
    }

    /**
     * The amount is passed as text, so 70.0 becomes "70.0". The gift must be non-null. Only InvalidArgumentException
     * errors are caught and shown as a toast; other exceptions propagate. A checkout that cannot
     * start hands its error to onPayPalNonce, which shows the same toast.
     */
    private fun startPayPalCheckout(token: BrainTreeToken, amount: Double) {
        try {
            val client = BraintreeClient(
                requireContext(),
                token.token,
                getReturnUrlScheme(
                    requireContext(),
                    purchaseDetails.receiverInfo?.isForMySelf() == true
                )
            )
            braintreeClient = client
            payPalClient = PayPalClient(client)

            // Device data arrives in its own callback and is only stored. The checkout below does
            // not wait for it.
            DataCollector(client).collectDeviceData(requireContext()) { deviceData, _ ->
                payPalDeviceData = deviceData
            }

            val items: ArrayList<PayPalLineItem> = ArrayList()
            // One line item: kind "debit", the gift name, quantity "1", and the amount as its unit
            // price.
            items.add(PayPalLineItem(
                "debit",
                purchaseDetails.gift!!.name,
                "1",
                amount.toString()
            ))

            val request = PayPalCheckoutRequest(amount.toString())
            request.setCurrencyCode("ILS")
            request.setDisplayName(purchaseDetails.gift!!.name)
            request.setLineItems(items)
            // The checkout only authorizes. The nonce comes back through onResume after the
            // browser switch.
            request.setIntent("authorize")

            payPalClient?.tokenizePayPalAccount(requireActivity(), request) { error -> error?.let { onPayPalNonce(null, it) } }
        } catch (error: InvalidArgumentException) {
            context?.let {
                StyleableToast.makeText(
                    it,
                    getString(R.string.purchase_payment_paypal_failed),
                    Toast.LENGTH_LONG,
                    R.style.CustomToastStyle
                ).show()
            }
        }
    }

    private fun isGooglePayEnabled(): Boolean {
        // True only when the metadata's googlePay value equals 1. A null status gives false.
        return metaData.applicationPayStatus?.googlePay == 1
    }

    private fun refreshUserInfo() {
        // Runs after a successful purchase. The j override parses the body as UserInfo and passes
        // it to purchaseManager.V and PurchaseManager.saveUserInfo.
        apiRequest.z0(
            object : ApiCallback(context, false, false) {
                override fun j(call: Call, response: String) {
                    super.j(call, response)
                    val userInfo = com.google.gson.Gson().fromJson(response, UserInfo::class.java)
                    purchaseManager.V(userInfo)
                    PurchaseManager.saveUserInfo(userInfo)
                }
            }
        )
    }

    private fun fetchBraintreeToken(amount: Double) {
        // Inside j, parse failures and anything thrown by startPayPalCheckout are caught and
        // dropped. A null token does nothing, so no message is shown in either case.
        apiRequest.getBrainTreeToken(
            object : ApiCallback(context) {
                override fun j(call: Call, response: String) {
                    super.j(
                        call,
                        response
                    )
                    try {
                        val token = com.google.gson.Gson().fromJson(
                            response,
                            BrainTreeToken::class.java
                        )
                        if (token != null) {
                            startPayPalCheckout(
                                token,
                                amount
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        )
    }

    private fun onPayPalNonce(nonce: PayPalAccountNonce?, error: Exception?) {
        // A nonce is stored and the purchase is sent again, now past the nonce check. Without a
        // nonce, the PayPal-failed toast is shown and the error is logged.
        if (nonce != null) {
            payPalInProgress = true
            payPalNonce = nonce.string
            if (payPalInProgress) {
                sendPurchaseToServer()
            }
            payPalInProgress = false
            return
        }
        context?.let {
            StyleableToast.makeText(
                it,
                getString(R.string.purchase_payment_paypal_failed),
                Toast.LENGTH_LONG,
                R.style.CustomToastStyle
            ).show()
        }
        Log.e("braintree", error.toString())
    }

    /**
     * Builds the request from the price, the metadata terminal and the environment flag. A null
     * request only logs and returns. The completed loadPaymentData task, success or not, goes to
     * googlePayLauncher, which resolves it and calls onGooglePayResult.
     */
    private fun startGooglePay(price: Double) {
        Log.e("PaymentFragment", "Price $price")
        val paymentsClient = googlePayHelper.createPaymentsClient(requireContext(), metaData.googlePayEnvProd ?: false)
        val paymentDataRequestJson = googlePayHelper.getPaymentDataRequest(
            price,
            metaData.googlePayTerminal ?: "",
            metaData.googlePayEnvProd ?: false
        )
        if (paymentDataRequestJson == null) {
            Log.e("PaymentFragment", " paymentDataRequestJson is null")
            return
        }

        Log.e("PaymentFragment", "Google pay started")

        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        paymentsClient.loadPaymentData(request).addOnCompleteListener { completedTask ->
            googlePayLauncher.launch(completedTask)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the browser: only a result with request code 13591 goes to payPalClient,
        // whose callback passes the nonce or error to onPayPalNonce. Nothing happens before a
        // Braintree client exists.
        val browserSwitchResult = braintreeClient?.deliverBrowserSwitchResult(requireActivity())
        if (browserSwitchResult != null && browserSwitchResult.requestCode == 13591) {
            payPalClient?.onBrowserSwitchResult(browserSwitchResult) { payPalAccountNonce, error ->
                onPayPalNonce(payPalAccountNonce, error)
            }
        }
    }

    // region Callbacks and Event Handlers

    override fun onAddCreditCardClicked() {
        // The sheet, shown on the manager returned by B0(), calls onCardAdded with the new card.
        // addCreditCard then takes over and the sheet is dismissed.
        analytics.logEvent("payment", "buy_payment_add_credit_card", buildAnalyticsBundle())
        addCardSheet = AddCreditCardBottomSheet()
        addCardSheet?.setListener(object : AddCreditCardBottomSheet.Listener {
            override fun onClose() {}

            override fun onCardAdded(newCreditCard: CreditCard) {
                addCreditCard(newCreditCard)
                addCardSheet?.dismiss()
            }
        })
        addCardSheet?.show(B0(), AddCreditCardBottomSheet.sheetTag())
    }

    override fun onCreditCardSaved() {
        // The saved card goes in at the top, checked, and becomes selectedCard. Inserting at 0
        // keeps the ContinueBtn last. creditCardSelected keeps its current value here.
        val card = addedCreditCard
        if (card != null) {
            selectedCard = card
            paymentItems.add(0, PaymentInfoItem.PaymentMethodObject(1, true, card))
            paymentAdapter?.notifyItemInserted(0)
        }
    }

    override fun onPayPalSelected(isSelected: Boolean) {
        // Selecting PayPal clears the card, through onCreditCardSelected, which also recomputes
        // the button, and clears Google Pay. Deselecting only clears PayPal's own flag.
        payPalSelected = isSelected
        if (isSelected) {
            val bundle = Bundle()
            bundle.putString("payment_method", "paypal")
            analytics.logEvent("purchase", "buy_add_payment", bundle)
            onCreditCardSelected(false, null)
            uncheckGooglePay()
        }
        updateContinueButton()
    }

    override fun onGooglePaySelected(isSelected: Boolean) {
        // Same rule as PayPal: selecting Google Pay clears the card and PayPal, and deselecting
        // clears only its own flag.
        googlePaySelected = isSelected
        if (isSelected) {
            val bundle = Bundle()
            bundle.putString("payment_method", "google_pay")
            analytics.logEvent("purchase", "buy_add_payment", bundle)
            onCreditCardSelected(false, null)
            uncheckPayPal()
        }
        updateContinueButton()
    }

    override fun onSuperVoucherAmountChanged(amount: Double?) {
        // A null amount keeps the previous balance. The button row is recomputed without a redraw,
        // and only the last row is redrawn 500 ms later.
        if (amount != null) {
            superVoucherAmount = amount
            paymentAdapter?.setSuperVoucherAmount(amount)
        }
        updateContinueButton(false)
        Handler(Looper.getMainLooper()).postDelayed({
            refreshLastItem()
        }, 500L)
    }

    override fun onCreditCardAddComplete() {
        // Logs the add-credit completion with the shared gift attributes. gift_price becomes the
        // text "null" when the gift value is missing.
        val gift = purchaseDetails.gift
        val giftClass = when {
            gift?.isDelivery == true -> "shippable product"
            gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        val giftFor =
            if (purchaseDetails.receiverInfo?.isForMySelf() == true) "myself" else "another"
        val giftName = gift?.name ?: "null"
        val supplierName = purchaseDetails.supplierName ?: "null"
        val giftPrice = gift?.value ?: "null"
        val bundle = bundleOf(
            "gift_name" to giftName,
            "supplier" to supplierName,
            "gift_price" to giftPrice,
            "receiver_name" to giftFor,
            "class" to giftClass
        )
        analytics.logEvent("purchase", "buy_add_credit_complete", bundle)
    }

    override fun onGooglePayClicked() {
        analytics.logEvent("purchase", "buy_payment_request_click", bundleOf("payment_method" to "google_pay"))
        // Google Pay is asked only for what the balance leaves. Total 100 with a balance of 40
        // requests 60.
        val googlePayAmount = if (superVoucherSelected) {
            totalPrice - superVoucherAmount
        } else {
            totalPrice
        }
        startGooglePay(googlePayAmount)
    }

    override fun loadCreditCards(creditCard: UserCreditCard?) {
        apiRequest.getUserCreditCards(
            object : ApiCallback(
                activity,
                false
            ) {
                override fun j(call: Call, response: String) {
                    super.j(
                        call,
                        response
                    )
                    // The card list replaces userCreditCards. The delivery-cost request then
                    // starts and the list is built at once with purchaseManager.u()'s delivery
                    // cost; the cost response rebuilds it again.
                    userCreditCards =
                        com.google.gson.Gson().fromJson(
                            response,
                            Array<UserCreditCard>::class.java
                        ).toList()
                    loadDeliveryCost()
                    buildPaymentItems(
                        userCreditCards,
                        purchaseManager.u()?.deliveryCost ?: 0.0
                    )
                }
            }
        )
    }

    override fun onSuperVoucherSelected(isSelected: Boolean, balanceAmount: Double?) {
        superVoucherSelected = isSelected
        paymentAdapter?.setSuperVoucherSelected(isSelected)

        if (isSelected) {
            balanceAmount?.let {
                superVoucherAmount = it
                paymentAdapter?.setSuperVoucherAmount(superVoucherAmount)
            }

            // A balance exactly equal to the total, such as 120 of 120, clears PayPal, Google Pay
            // and the card. Deselecting sets the adapter amount to 0.0 but keeps
            // superVoucherAmount, which is then ignored.
            if (balanceAmount == totalPrice) {
                uncheckPayPal()
                uncheckGooglePay()
                onCreditCardSelected(false, null)
            }
        } else {
            paymentAdapter?.setSuperVoucherAmount(0.0)
        }

        updateContinueButton()
    }

    override fun onInstallmentsSelected(installmentAmount: Int) {
        installments = installmentAmount
    }

    override fun onCreditCardSelected(isSelected: Boolean, creditCard: UserCreditCard?) {
        // Selecting a card clears PayPal and Google Pay. A non-null card becomes selectedCard, and
        // a null one keeps the previous card. Deselecting clears the card in both the fragment and
        // the adapter.
        creditCardSelected = isSelected
        if (isSelected) {
            val bundle = Bundle()
            bundle.putString("payment_method", "creditCard")
            analytics.logEvent("purchase", "buy_add_payment", bundle)
            creditCard?.let {
                selectedCard = it
                paymentAdapter?.setSelectedCard(it)
            }
            uncheckPayPal()
            uncheckGooglePay()
        } else {
            selectedCard = null
            paymentAdapter?.setSelectedCard(null)
        }
        updateContinueButton()
    }

    override fun uploadMediaAndSubmit() {
        // With media, the paths are uploaded first, and the returned URLs become
        // uploadedFileContent, which needs a non-null blessDetails, before
        // validatePurchaseAndSubmit runs. An upload failure only hides loading. A null return from
        // uploadMedia submits at once without the files; without media the purchase is submitted
        // directly.
        if (purchaseDetails.hasMedia()) {
            val medias = context?.let { purchaseDetails.getMediaPaths(it) }
            if (apiRequest.uploadMedia(medias, object : ApiCallback(context, false) {
                    override fun f(call: Call, error: Exception) {
                        super.f(call, error)
                        hideLoading()
                    }

                    override fun j(call: Call, response: String) {
                        super.j(call, response)
                        val mediaPaths = com.google.gson.Gson().fromJson(
                            response,
                            object : TypeToken<List<String>>() {}.type
                        ) as List<String>
                        purchaseDetails.blessDetails!!.uploadedFileContent = mediaPaths.map { FileContent().apply { url = it } }
                        validatePurchaseAndSubmit()
                    }
                }) == null) {
                submitPurchase(null)
            }
            return
        }
        submitPurchase(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The details must come from the host before the landing event, which reads them.
        initPurchaseDetails()
        val gift = purchaseDetails.gift
        val giftClass = when {
            gift?.isDelivery == true -> "shippable product"
            gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        val giftFor =
            if (purchaseDetails.receiverInfo?.isForMySelf() == true) "myself" else "another"
        val giftName = gift?.name ?: "null"
        val supplierName = purchaseDetails.supplierName ?: "null"
        val giftPrice = gift?.value ?: "null"
        val bundle = bundleOf(
            "gift_name" to giftName,
            "supplier" to supplierName,
            "gift_price" to giftPrice,
            "receiver_name" to giftFor,
            "class" to giftClass,
            "rcmnd" to (purchaseManager.u()?.hasRecommendationCategories ?: false)
        )
        analytics.logEvent("Payment", "buy_payment_landing", bundle)
    }

    private fun initPurchaseDetails() {
        purchaseDetails = purchaseListener.getPurchaseDetails()
        // finalPrice must already be set by earlier steps, or the !! throws.
        totalPrice = purchaseDetails.finalPrice!!

        // A title already set from a delivery-cost load is kept.
        if (purchaseDetails.productShippingInfo != null && shippingOptionTitle == null) {
            shippingOptionTitle = purchaseDetails.productShippingInfo?.shippingOptionTitle
        }

        if (purchaseDetails.voucherPayments != null) {
            // A group payment skips method selection: the title and list are hidden and the
            // purchase is sent at once.
            if (purchaseDetails.voucherPayments?.groupPayment != null) {
                getViewBinding().title.visibility = View.GONE
                getViewBinding().paymentRecyclerView.visibility = View.GONE
                sendPurchaseToServer()
            }
        }

        // Moves accessibility focus to the title once the screen is shown
        getViewBinding().title.postDelayed({
            binding?.title?.sendAccessibilityEvent(8)
        }, 500L)
    }
    // endregion

    // purchase-flow payment: the members ConfigureCartCallback calls
    /** The server cart was configured again for a retry: the purchase is sent again. */
    fun onPurchaseRetry() {
        sendPurchaseToServer()
    }

    /** Rebuilds the list with a new delivery cost, from the saved cards. */
    fun updatePaymentItems(items: MutableList<PaymentInfoItem>, deliveryCost: Double, skipPurchaseCheck: Boolean) {
        // With skipPurchaseCheck set to true, the rebuild does not start another purchase check.
        buildPaymentItems(userCreditCards, deliveryCost, skipPurchaseCheck)
    }
}
