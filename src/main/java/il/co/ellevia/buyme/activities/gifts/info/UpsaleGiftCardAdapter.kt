/*
 * Shows a list of upsell gift cards in a RecyclerView, where each row switches between a card view
 * with a select button and an amount-entry view, and reports selection, validation and confirmed
 * amounts to three optional listeners. onBindViewHolder hands each card to GiftCardHolder.bind.
 * bind installs the digit filter and a currency-prefix TextWatcher, loads the image, and picks the
 * row's state from the card's chosen flag. The first tap on the button selects the card: it opens
 * the input and moves the button to the end side. The next tap validates the input and writes the
 * amount into card.meta.value. The adapter-level flags are shared by every row.
 */
package il.co.ellevia.buyme.activities.gifts.info

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.microsoft.clarity.oy.h4
import com.microsoft.clarity.qz.s
import com.microsoft.clarity.qz.u
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCard

class UpsaleGiftCardAdapter(
    private val context: Activity,
    val cards: List<UpsaleGiftCard>,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Each listener is read at the moment of the event, so a listener assigned after binding still
     * receives later events.
     */
    var cardListener : GiftCardSelectionListener? = null
    var amountListener : GiftCardAmountListener? = null
    var validationListener : GiftCardValidationListener? = null
    var isSelectionActive: Boolean = false
    var isEditable: Boolean = true
    /**
     * When true, bind disables binding.b and hides binding.f if it is visible. The flag is read
     * only during bind, so a change takes effect only when rows are rebound.
     */
    var isAmountLocked: Boolean = false
    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        (holder as GiftCardHolder).bind(cards[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = h4.d(LayoutInflater.from(parent.context), parent, false)
        return GiftCardHolder(v)
    }


    /**
     * Each holder keeps the watcher and Glide target it installed, so the next bind can detach
     * them before attaching new ones.
     */
    inner class GiftCardHolder(val binding: h4) : RecyclerView.ViewHolder(binding.root) {
        private var previousAmount: String = ""
        private var amountWatcher: TextWatcher? = null
        private var imageTarget: SimpleTarget<Bitmap>? = null

        fun bind(value: UpsaleGiftCard, position: Int) {
            // This replaces the whole filter array on every bind, so any other InputFilter on
            // binding.e, including one set from the layout, is dropped.
            installAmountFilter()

            val nisSymbol = context.getString(R.string.nis_symbol)
            // Detaches the watcher from the previous bind. Without this, a recycled row would
            // stack watchers that validate against the cards it showed earlier.
            amountWatcher?.let { binding.e.removeTextChangedListener(it) }
            amountWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Saved so that afterTextChanged can restore it when an edit leaves the symbol
                    // somewhere other than the front.
                    previousAmount = s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.also {
                        // Keeps the amount prefixed with the currency symbol
                        if (!s.contains(nisSymbol)) {
                            // The symbol was deleted, or the text was set without it as showAmount
                            // does. The text is rewritten through the
                            // text_with_nis_symbol_as_string resource and the cursor moves to the
                            // end. setText re-enters this watcher before returning.
                            binding.e.setText(context.getString(R.string.text_with_nis_symbol_as_string, s))
                            binding.e.text?.let { binding.e.setSelection(it.length) }
                        } else {
                            // The symbol is present but not first, for example when a digit is
                            // typed in front of it. The edit is undone by restoring the text saved
                            // in beforeTextChanged.
                            if (!s.startsWith(nisSymbol)) {
                                binding.e.setText(previousAmount)
                            }
                            // Keeps the cursor from resting before or inside the prefix by moving
                            // it to the end.
                            if (binding.e.selectionStart < nisSymbol.length && binding.e.text != null) {
                                binding.e.setSelection(binding.e.text!!.length)
                            }
                        }
                    }

                    // Runs after every change, including the re-entrant ones caused by setText
                    // above and by showAmount during bind, so validationListener can fire more
                    // than once for a single edit.
                    validateAmount(value)
                }
            }
            // Attached before showAmount runs below, so the setText inside showAmount is handled
            // by this watcher.
            binding.e.addTextChangedListener(amountWatcher)

            if (isAmountLocked) {
                binding.b.isEnabled = false
                if (binding.f.visibility == View.VISIBLE) {
                    binding.f.visibility = View.GONE
                }
            } else {
                binding.b.isEnabled = true
            }

            // Cancels the previous bind's load, so a slow image for an earlier card is not drawn
            // onto this recycled row.
            imageTarget?.let { Glide.with(binding.root).clear(it) }
            // The target sets the bitmap as the background of binding.c_3, not as an image source.
            imageTarget = Glide.with(binding.root).asBitmap().load(value.image).into(GiftCardImageTarget(binding, this@UpsaleGiftCardAdapter))

            binding.c_3.contentDescription = value.altImage

            // Chosen cards open in the confirmed-amount state. toInt truncates, so 99.9 shows as
            // 99, and a missing meta or value becomes the text "null".
            if (value.chosen) {
                showAmount(value.meta?.value?.toInt().toString())
            } else {
                resetToCardView(value)
            }

            // Set after resetToCardView, so it replaces that listener; both paths end in
            // selectCard.
            binding.b.setOnClickListener { onCardTapped(value, it) }
            binding.h.setOnClickListener { onRemoveClick(value, this@UpsaleGiftCardAdapter, it) }
            binding.i.setOnClickListener { onEditClick(this@UpsaleGiftCardAdapter, value, binding, it) }
        }

        private fun onCardTapped(card: UpsaleGiftCard, view: View) {
            selectCard(card)
        }

        /**
         * Returns the row to the card view and notifies amountListener; the card object itself is
         * not changed here.
         */
        private fun onRemoveClick(card: UpsaleGiftCard, adapter: UpsaleGiftCardAdapter, view: View) {
            resetToCardView(card)
            adapter.amountListener?.onAmountCleared()
        }

        /**
         * Reopens editing from the confirmed state. It hides the summary and its edit and remove
         * buttons, shows binding.b and binding.f, and calls selectCard, which rewires binding.b to
         * confirm. cardListener receives onCardEdited before onCardSelected.
         */
        private fun onEditClick(
            adapter: UpsaleGiftCardAdapter,
            card: UpsaleGiftCard,
            itemBinding: h4,
            view: View
        ) {
            adapter.isEditable = false
            cardListener?.onCardEdited(card)
            itemBinding.i.visibility = View.GONE
            itemBinding.h.visibility = View.GONE
            itemBinding.g.visibility = View.GONE
            itemBinding.b.isEnabled = true
            itemBinding.b.visibility = View.VISIBLE
            itemBinding.f.visibility = View.VISIBLE
            focusAmountInput()
            selectCard(card)
        }

        fun getAmountText(): String {
            return binding.e.text.toString()
        }

        /**
         * The check is delegated to u.a with the card and the input view; a() gives the validity
         * and c the message. The listener is told first, then binding.f gets a red border and red
         * hint when the amount is invalid, and the neutral ones otherwise.
         */
        fun validateAmount(upsaleGiftCard: UpsaleGiftCard) : Boolean{
            val amountValidationResult = u.a(
                context,
                upsaleGiftCard,
                binding.e,
                false,
                true
            )
            val amountValid = amountValidationResult.a()
            val amountMessage = amountValidationResult.c
            validationListener?.onAmountValidated(amountValid, amountMessage, binding.e.text.toString(), upsaleGiftCard)
            if (!amountValid) {
                binding.f.background = context.getDrawable(R.drawable.view_border_background_red)
            } else {
                binding.f.background = context.getDrawable(R.drawable.view_border_background)
            }

            binding.f.setHintTextColor(if (!amountValid) {
                ColorStateList.valueOf(context.getColor(R.color.imperial_red))
            } else {
                ColorStateList.valueOf(context.getColor(R.color.light_slate_gray))
            })

            return amountValid
        }

        /**
         * From here on, binding.b confirms instead of selecting, until resetToCardView restores
         * the select listener.
         */
        private fun selectCard(card: UpsaleGiftCard) {
            binding.f.visibility = View.VISIBLE
            binding.e.callOnClick()

            // Moves the select button to the end side of the layout
            val set = ConstraintSet()
            set.clone(binding.j)
            set.clear(binding.b.id, ConstraintSet.START)
            set.connect(
                binding.b.id,
                ConstraintSet.END, ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            set.setMargin(
                binding.b.id,
                ConstraintSet.END, s.e(10)
            )
            set.applyTo(binding.j)

            binding.b.setOnClickListener {
                onConfirmClick(card, it)
            }
            // The listener is notified only after the layout and focus changes have been applied.
            focusAmountInput()
            cardListener?.onCardSelected(card)
        }

        private fun onConfirmClick(card: UpsaleGiftCard, it: View?) {
            confirmAmount(card)
        }

        /**
         * Only a valid amount is stored. substring(1) drops the first character, which is the
         * prefix the watcher keeps in front, so with a one-character symbol "₪120" stores 120.0.
         * If meta is null nothing is stored, yet onAmountConfirmed is still called.
         */
        private fun confirmAmount(card: UpsaleGiftCard) {
            focusAmountInput()
            if (validateAmount(card)) {
                card.meta?.value = binding.e.text.toString().substring(1).toDouble()
                amountListener?.onAmountConfirmed(card)
            }
        }

        private fun focusAmountInput() {
            binding.e.requestFocus()
            // Moves the cursor to the end so typing never lands before the prefix. SHOW_IMPLICIT
            // is only a request, and the keyboard may stay hidden.
            binding.e.text?.let { binding.e.setSelection(it.length) }
            val imm = binding.e.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.e, InputMethodManager.SHOW_IMPLICIT)

            if (com.microsoft.clarity.yz.a.a(context)) {
                // Posted so the accessibility event runs on a later pass of the UI thread's queue,
                // after the focus request above.
                binding.e.post {
                    announceFocus(binding.e)
                }
            }
        }

        /**
         * Card state: binding.f, g, i and h are hidden, binding.b is shown and wired to select,
         * and the constraints move binding.b back to the start side.
         */
        fun resetToCardView(value: UpsaleGiftCard) {
            binding.f.visibility = View.GONE
            binding.g.visibility = View.GONE
            binding.i.visibility = View.GONE
            binding.h.visibility = View.GONE
            binding.b.visibility = View.VISIBLE
            binding.b.setOnClickListener { onCardSelectClick(value, it) }

            // Moves the select button back to the start side of the layout
            val set = ConstraintSet()
            set.clone(binding.j)
            set.clear(binding.b.id, ConstraintSet.END)
            set.connect(
                binding.b.id,
                ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            set.setMargin(
                binding.b.id,
                ConstraintSet.START, s.e(10)
            )
            set.applyTo(binding.j)
        }

        private fun onCardSelectClick(value: UpsaleGiftCard, it: View?) {
            selectCard(value)
        }

        private fun installAmountFilter() {
            val amountFilter = InputFilter { source, start, end, dest, dstart, dend ->
                filterDigits(source, start, end, dest, dstart, dend)
            }
            binding.e.filters = arrayOf(amountFilter)
        }

        // Accepts only digits and the shekel sign
        @Suppress("UNUSED_PARAMETER")
        private fun filterDigits(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Under the InputFilter contract, null keeps the inserted text and "" drops it. One
            // bad character rejects the whole insertion, so pasting "12a" inserts nothing while
            // "₪12" passes. Deletions have an empty range and always pass. TextView applies
            // filters to setText as well, so text from the watcher and from showAmount goes
            // through this check.
            for (i in start until end) {
                if (!Character.isDigit(source[i]) && source[i] != '₪') {
                    return ""
                }
            }
            return null
        }

        private fun announceFocus(text: AppCompatEditText) {
            text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        /**
         * Confirmed state: binding.g shows the amount with a hard-coded ₪, while binding.e gets
         * the bare amount, which the watcher then prefixes through the string resource.
         */
        fun showAmount(amount: String) {
            binding.g.text = "₪$amount"
            binding.e.setText(amount)
            binding.g.visibility = View.VISIBLE
            binding.f.visibility = View.GONE
            binding.i.visibility = View.VISIBLE
            binding.h.visibility = View.VISIBLE
            binding.b.visibility = View.GONE
        }
    }

    /**
     * Draws into the binding it was created with. bind clears the previous target, so only the
     * latest request paints a reused row.
     */
    private class GiftCardImageTarget(
        private val binding: h4,
        private val adapter: UpsaleGiftCardAdapter
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            binding.c_3.background = BitmapDrawable(adapter.context.resources, resource)
        }
    }

    /**
     * From the edit button, onCardEdited arrives just before onCardSelected; selecting a card
     * calls only onCardSelected.
     */
    interface GiftCardSelectionListener {
        fun onCardEdited(card: UpsaleGiftCard)
        fun onCardSelected(card: UpsaleGiftCard)
    }

    /**
     * onAmountConfirmed fires only after validation passes, and onAmountCleared fires from the
     * remove button.
     */
    interface GiftCardAmountListener {
        fun onAmountConfirmed(card: UpsaleGiftCard)
        fun onAmountCleared()
    }

    /**
     * Called on every validation, which means on each text change and on each confirm tap.
     */
    interface GiftCardValidationListener {
        fun onAmountValidated(valid: Boolean, message: String?, amount: String, card: UpsaleGiftCard)
    }
}
