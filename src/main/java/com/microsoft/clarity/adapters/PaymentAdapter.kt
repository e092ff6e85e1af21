/*
 * Builds each payment-step row by hand in onBindViewHolder, choosing the view from the item's
 * subtype and, for payment methods, from its numeric type. The host keeps the list and the
 * selection state: setters such as setSelectedCard, setSuperVoucherSelected and setTotalPrice only
 * store values, which take effect when rows are bound again. Card, PayPal, Google Pay and balance
 * choices only set the item's isChecked and call the Listener; they never change selectedCard or
 * superVoucherSelected. The installments view built for the selected card is kept so the continue
 * button can report its installment count.
 */
package com.microsoft.clarity.adapters

import android.app.Activity
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.priceformat.formatPrice
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.components.CreditCardTotalPaymentView
import il.co.ellevia.buyme.components.GiftPaymentOptionView
import il.co.ellevia.buyme.entities.PaymentInfoItem
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard

/**
 * The payment step's list: the payment methods (type 1 saved card, 2 PayPal, 3 balance, 4 add a
 * card, 8 Google Pay), the delivery details (6), the order summary (7, 9) and the continue button
 * (5). A choice is reported to the [Listener]; which rows are checked follows the items' isChecked
 * and the card and balance selection set here. The terms box reports through onTermsAccepted.
 */
class PaymentAdapter(
    private val activity: Activity,
    private val items: MutableList<PaymentInfoItem>,
    private val onTermsAccepted: () -> Unit
) : RecyclerView.Adapter<PaymentAdapter.RowHolder>() {

    /**
     * Set through setListener; every call on it is null-safe, so rows do nothing when no listener
     * is set.
     */
    interface Listener {
        fun onContinueClicked()
        fun onAddCreditCardClicked()
        fun onPayPalSelected(isSelected: Boolean)
        fun onGooglePaySelected(isSelected: Boolean)
        fun onGooglePayClicked()
        fun onCreditCardSelected(isSelected: Boolean, creditCard: UserCreditCard?)
        fun onInstallmentsSelected(installmentAmount: Int)
        fun onSuperVoucherSelected(isSelected: Boolean, balanceAmount: Double?)
        fun onSuperVoucherAmountChanged(amount: Double?)
    }

    /**
     * Each holder is an empty FrameLayout whose content is rebuilt on every bind, so nothing is
     * carried over from an earlier binding.
     */
    class RowHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    private var listener: Listener? = null
    /**
     * Used only to cap the amount reported when the balance row is checked.
     */
    private var totalPrice = 0.0
    private var selectedCard: UserCreditCard? = null
    /**
     * Decides whether the balance row is drawn checked and shows the amount field; the row's own
     * checkbox does not change it.
     */
    private var superVoucherSelected = false
    /**
     * Seeds the amount field when it is built; typing does not write back to it.
     */
    private var superVoucherAmount = 0.0
    /**
     * Only the terms checkbox writes this; it is not saved, so a new adapter starts with the terms
     * unaccepted.
     */
    private var termsAccepted = false
    /**
     * Holds the latest installments view built for a selected card, which the continue button
     * reads.
     */
    private var installmentsView: CreditCardTotalPaymentView? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setTotalPrice(price: Double) {
        totalPrice = price
    }

    fun setSelectedCard(card: UserCreditCard?) {
        selectedCard = card
    }

    fun setSuperVoucherSelected(selected: Boolean) {
        superVoucherSelected = selected
    }

    fun setSuperVoucherAmount(amount: Double) {
        superVoucherAmount = amount
    }

    fun isTermsAccepted(): Boolean = termsAccepted

    override fun getItemCount(): Int = items.size

    /**
     * The item's type doubles as the view type; since every holder is the same empty frame, this
     * only separates the recycling pools.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(container)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A reused frame still holds its previous row, so it is emptied before the new row is
        // added.
        holder.container.removeAllViews()
        // An order summary shows the gift's name, or nothing without a gift, over its value plus
        // the delivery cost, e.g. a gift of 100 with 20 delivery gives the two formatted prices
        // joined by " + "; a basket summary shows the basket total, or 0 without a basket.
        holder.container.addView(
            when (val item = items[position]) {
                is PaymentInfoItem.PaymentMethodObject -> methodRow(item)
                is PaymentInfoItem.ContinueBtn -> continueRow(item)
                is PaymentInfoItem.TitleSubtitle -> texts(activity.getString(item.title), item.value, item.isHtmlText)
                is PaymentInfoItem.OrderSummary -> texts(
                    item.gift?.name ?: "",
                    formatPrice(activity, item.gift?.value ?: 0.0) + " + " + formatPrice(activity, item.deliveryCost),
                    false
                )
                is PaymentInfoItem.OrderSummaryWithBasket -> texts(
                    activity.getString(R.string.total_price_text),
                    formatPrice(activity, item.basket?.getTotalPrice() ?: 0.0),
                    false
                )
            }
        )
    }

    private fun methodRow(item: PaymentInfoItem.PaymentMethodObject): View {
        val row = GiftPaymentOptionView(activity)
        // Any type other than 1, 2, 8 or 3 falls to the add-card branch, type 4 among them.
        when (item.type) {
            1 -> {
                val card = item.creditCard
                row.setContent(activity.getString(R.string.payment_credit_card_mask, card?.mask ?: ""), card?.type ?: "", 0)
                // The row is checked only when this card's id matches selectedCard's id; ticking
                // it calls onCreditCardSelected but does not set selectedCard, so the installments
                // view appears only after setSelectedCard and a new bind.
                val checked = card != null && card.id == selectedCard?.id
                row.setChecked(checked)
                row.setOnCheckedChangeListener(card) { _, isChecked ->
                    item.isChecked = isChecked
                    listener?.onCreditCardSelected(isChecked, card)
                }
                if (checked) {
                    return LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        addView(row)
                        // The installments view is stacked under the selected card's row and
                        // remembered, so the continue button can read its totalPayments.
                        addView(CreditCardTotalPaymentView(activity).also { installmentsView = it })
                    }
                }
            }
            2, 8 -> {
                val payPal = item.type == 2
                row.setContent(activity.getString(if (payPal) R.string.purchase_option_paypal else R.string.payment_google_pay), "", 0)
                // A null isChecked counts as unchecked.
                row.setChecked(item.isChecked == true)
                row.setOnCheckedChangeListener(item.type) { _, isChecked ->
                    item.isChecked = isChecked
                    if (payPal) listener?.onPayPalSelected(isChecked) else listener?.onGooglePaySelected(isChecked)
                }
            }
            3 -> {
                val balance = item.balance ?: 0.0
                row.setContent(activity.getString(R.string.payment_balance_title), formatPrice(activity, balance), 0)
                row.setChecked(superVoucherSelected)
                row.setOnCheckedChangeListener(item.type) { _, isChecked ->
                    item.isChecked = isChecked
                    // The reported amount is the smaller of the balance and the total price, e.g.
                    // a balance of 150 against a total of 100 reports 100.
                    listener?.onSuperVoucherSelected(isChecked, minOf(balance, totalPrice))
                }
                // While the balance is selected, the amount field is stacked under its row.
                if (superVoucherSelected) {
                    return LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        addView(row)
                        addView(amountInput(balance))
                    }
                }
            }
            else -> {
                row.setContent(activity.getString(R.string.payment_add_credit_card), "", 0)
                // This row has no checkbox; a click anywhere on it asks to add a card.
                row.setCheckboxGone(true)
                row.setOnClickListener { listener?.onAddCreditCardClicked() }
            }
        }
        return row
    }

    /** The part of the balance to use; more than the balance counts as the whole balance. */
    private fun amountInput(balance: Double): View = EditText(activity).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Commas are removed from the prefilled text so that the parse in afterTextChanged can
        // read it back as a number; the text is set before the watcher is attached, so the prefill
        // itself is not reported.
        setText(com.microsoft.clarity.ty.a.a(activity, superVoucherAmount).replace(",", ""))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text that is not a number reports null, and a larger number reports the balance,
                // e.g. 120 typed against a balance of 80 reports 80.
                listener?.onSuperVoucherAmountChanged(s?.toString()?.toDoubleOrNull()?.let { minOf(it, balance) })
            }
        })
    }

    private fun continueRow(item: PaymentInfoItem.ContinueBtn): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        // The terms checkbox appears only when the item asks for it.
        if (item.isTermsApplicable) {
            addView(CheckBox(activity).apply {
                setText(R.string.payment_terms_accept)
                isChecked = termsAccepted
                setOnCheckedChangeListener { _, isChecked ->
                    termsAccepted = isChecked
                    onTermsAccepted()
                }
            })
        }
        addView(Button(activity).apply {
            // An empty item text falls back to the default continue label.
            text = item.text.ifEmpty { activity.getString(R.string.continue_text) }
            // The button is enabled only when isTrue or isTrueGoogle is set.
            isEnabled = item.isTrue || item.isTrueGoogle
            setOnClickListener {
                // The Google Pay path calls only onGooglePayClicked and reports no installments.
                if (item.isTrueGoogle) {
                    listener?.onGooglePayClicked()
                } else {
                    // Installments are reported before onContinueClicked, and only when a card is
                    // selected and an installments view has been built.
                    installmentsView?.takeIf { selectedCard != null }?.let { listener?.onInstallmentsSelected(it.totalPayments) }
                    listener?.onContinueClicked()
                }
            }
        })
    }

    private fun texts(title: String, value: String, html: Boolean): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.START
        addView(TextView(activity).apply { text = title })
        addView(TextView(activity).apply {
            // HTML values are parsed in legacy mode; other values are shown as plain text.
            text = if (html) HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY) else value
        })
    }
}
