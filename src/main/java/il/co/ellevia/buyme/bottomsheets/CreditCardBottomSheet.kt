/*
 * Shows a bottom-sheet form for card details and passes a built CreditCard to an
 * OnCardSubmitListener. onCreateView inflates v8 into binding and calls setupView, which wires the
 * close control and then setupTextWatchers. Every watcher ends in updateSubmitButton, which
 * enables f only when all five fields pass quick checks. Pressing f runs validateInputs, which
 * stops at the first failing field; only a full pass builds the card for the listener. The
 * card-number and expiry watchers rewrite their own text and use a suppressCallback flag to skip
 * the nested callback that this causes.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.oy.v8
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.creditcard.CardType
import il.co.ellevia.buyme.entities.creditcard.CreditCard
import il.co.ellevia.buyme.entities.creditcard.CreditCardUtil
import io.github.muddz.styleabletoast.StyleableToast

open class CreditCardBottomSheet : BottomSheetBase() {

    /**
     * Set through setOnCardSubmitListener and may stay null, in which case submit and close still
     * run but notify nobody.
     */
    private var listener: OnCardSubmitListener? = null
    /**
     * Assigned in onCreateView and read by the watchers, validation and buildCreditCard, so
     * calling any of them earlier throws because the property is lateinit.
     */
    lateinit var binding: v8

    interface OnCardSubmitListener {
        fun onCardSubmitted(card: CreditCard)
        fun onCancelled()
    }

    fun setOnCardSubmitListener(listener: OnCardSubmitListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Paired with Clarity.resume() in onDestroyView.
        Clarity.pause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before setupView, because setupTextWatchers reads the binding's views
        // directly.
        binding = v8.d(inflater, container, false)
        setupView(binding)
        return binding.root
    }

    override fun onDestroyView() {
        // Resumes before the superclass tears the view down, which ends the pause begun in
        // onCreate.
        Clarity.resume()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent is cast to View and its background is cleared, so the parent paints no colour
        // of its own around the sheet.
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setupView(v: v8) {
        v.e.setOnClickListener { onCloseClicked(it) }
        setupTextWatchers()
    }

    private fun onCloseClicked(p: View) {
        // The listener hears of the cancellation before the sheet is dismissed.
        listener?.onCancelled()
        dismiss()
    }

    // Uses one typeface for an empty field and another once it has text
    private fun applyTypeface(editText: EditText) {
        val input = editText.text.toString()
        val typeface = if (input.isEmpty()) {
            // With a null helper both branches yield null, and that null becomes the field's
            // typeface.
            helper?.e()
        } else helper?.b()

        editText.typeface = typeface
    }

    private fun buildCreditCard(): CreditCard {
        // Only the card number goes through CreditCardUtil.cleanNumber; the other four values are
        // taken exactly as typed.
        val cardNumber = CreditCardUtil.cleanNumber(binding.g.text.toString())
        val expirationDate = binding.k.text.toString()
        val cvv = binding.i.text.toString()
        val cardHolderId = binding.o.text.toString()
        val cardHolderName = binding.c_3.text.toString()
        return CreditCard(
            cardNumber,
            expirationDate,
            cvv,
            cardHolderId,
            cardHolderName,
            false
        )
    }

    /**
     * The sheet is not dismissed here, so it stays open after the listener has been called.
     */
    private fun onSubmitClicked(unused: View) {
        if (!validateInputs()) return
        val creditCard = buildCreditCard()
        listener?.onCardSubmitted(creditCard)
    }

    /**
     * Each field gets a checker from mw.g with a message attached through b. The checks then run
     * in a fixed order: g, k, i, c_3, the name rule, then o. The first failure shows a toast,
     * focuses that field and returns false, so only one error shows per press.
     */
    private fun validateInputs(): Boolean {
        val cardNumberError = com.microsoft.clarity.mw.g(binding.g)
        cardNumberError.b(com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_valid))

        val cardNumberDateError = com.microsoft.clarity.mw.g(binding.k)
        cardNumberDateError.b(com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_exp))

        val cardNumberCvvError = com.microsoft.clarity.mw.g(binding.i)
        cardNumberCvvError.b(com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_cvv))

        val userIdError = com.microsoft.clarity.mw.g(binding.o)
        userIdError.b(com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_userid))

        val userNameError = com.microsoft.clarity.mw.g(binding.c_3)
        userNameError.b(
            com.microsoft.clarity.ow.g(
                getContext(), R.string.purchase_purchases_credit_card_holder_name_missing
            )
        )

        // A failure here means no later field is checked on this press.
        if (!cardNumberError.a()) {
            var errorMsg = getString(R.string.purchase_purchases_credit_card_num_not_valid)
            showError(errorMsg)
            binding.g.requestFocus()
            return false
        }

        if (!cardNumberDateError.a()) {
            binding.k.requestFocus()
            var errorMsg = getString(R.string.purchase_purchases_credit_card_num_not_exp)
            showError(errorMsg)
            return false
        }

        if (!cardNumberCvvError.a()) {
            binding.i.requestFocus()
            // The toast text here, and in both name cases below, comes from a different string
            // resource than the one handed to the checker above.
            var errorMsg = getString(R.string.purchase_purchases_credit_card_num_not_cvv_3)
            showError(errorMsg)
            return false

        }

        if (!userNameError.a()) {
            binding.c_3.requestFocus()
            var errorMsg =
                getString(R.string.purchase_purchases_credit_card_holder_name_missing_2)
            showError(errorMsg)
            return false
        }

        // Reached only after c_3's checker passes. This adds validateCardholderName's rule, and on
        // failure it also hands a message to the checker through c.
        if (!validateCardholderName()) {
            binding.c_3.requestFocus()
            var errorMsg =
                getString(R.string.purchase_purchases_credit_card_holder_name_missing_2)
            showError(errorMsg)
            userNameError.c(requireContext().getString(R.string.purchase_purchases_credit_card_holder_name_missing))
            return false
        }

        // The ID field is checked last, so a bad name is reported before a bad ID.
        if (!userIdError.a()) {
            binding.o.requestFocus()
            var errorMsg = getString(R.string.purchase_purchases_credit_card_num_not_userid)
            showError(errorMsg)
            return false
        }
        return true
    }

    // Requires a non-blank part after the first space of the cardholder name
    private fun validateCardholderName(): Boolean {
        val holderName = binding.c_3.text.toString()
        val spaceIndex = holderName.indexOf(" ")
        if (spaceIndex == -1) {
            return false
        }
        var lastName = holderName.substring(spaceIndex)
        var start = 0
        var end = lastName.length - 1
        var startFound = false
        // Characters at or below ' ' are stripped from both ends. Once startFound is set,
        // lastName[start] is non-blank, so end cannot drop below start, and the loop ends either
        // on break or with start past end on an all-blank tail.
        while (start <= end) {
            val c = if (!startFound) lastName[start] else lastName[end]
            val whiteSpace = c <= ' '
            if (!startFound) {
                if (!whiteSpace) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!whiteSpace) {
                    break
                }
                end--
            }
        }
        return !TextUtils.isEmpty(lastName.subSequence(start, end + 1).toString())
    }

    /**
     * Only emptiness and minimum lengths are checked here; the card number and expiry just have to
     * be non-empty. Example: an 8-character ID keeps f disabled even when every other field is
     * fine, because 8 < ID_NUMBER_LENGTH (9).
     */
    private fun updateSubmitButton() {
        val cardNumberText = binding.g.text.toString()
        val cvvText = binding.i.text.toString()
        val userIdText = binding.o.text.toString()
        val expirationText = binding.k.text.toString()
        val cardHolderText = binding.c_3.text.toString()

        val allFieldsFilled = !TextUtils.isEmpty(cardNumberText)
                && !TextUtils.isEmpty(cvvText)
                && !TextUtils.isEmpty(userIdText)
                && !TextUtils.isEmpty(expirationText)
                && !TextUtils.isEmpty(cardHolderText)

        // Re-runs the name rule on every edit in any watched field.
        val userNameValid = validateCardholderName()
        val idLengthValid = userIdText.length >= ID_NUMBER_LENGTH
        val cvvIsLongEnough = cvvText.length >= CVV_LENGTH

        val isFormValid = allFieldsFilled && idLengthValid && userNameValid && cvvIsLongEnough
        binding.f.isEnabled = isFormValid
    }

    private fun showError(errorMsg: String) {
        StyleableToast.makeText(requireContext(), errorMsg, Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
    }

    /**
     * Called from setupView after binding is set. It attaches a watcher to each of the five fields
     * and ends with one updateSubmitButton call, so f starts in the right state before any typing.
     */
    fun setupTextWatchers() {
        // Credit Card Number Input
        binding.g.addTextChangedListener(
            CardNumberWatcher(binding.b, binding.g)
        )

        // Expiration Date Input
        binding.k.addTextChangedListener(
            ExpiryDateWatcher(binding.k)
        )

        // The watchers on i, o and c_3 only refresh the typeface and the button and never rewrite
        // text, so they need no suppress flag.
        binding.i.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // No-op
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // No-op
            }

            override fun afterTextChanged(editable: Editable?) {
                applyTypeface(binding.i)
                updateSubmitButton()
            }
        })

        binding.o.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                applyTypeface(binding.o)
                updateSubmitButton()
            }

        })

        binding.c_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                applyTypeface(binding.c_3)
                updateSubmitButton()
            }

        })

        // An enabled f only means the quick checks passed; pressing it still runs the full
        // validateInputs.
        binding.f.setOnClickListener { onSubmitClicked(it) }
        updateSubmitButton()
    }

    inner class CardNumberWatcher(
        private val cardImage: ImageView, private val cardInput: EditText
    ) : TextWatcher {
        /**
         * Set just before this watcher calls setText on its own field. The nested afterTextChanged
         * that setText triggers then returns early instead of formatting again, and clears the
         * flag.
         */
        private var suppressCallback = false

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // No-op
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable) {
            // Runs before the suppress check, so the typeface also updates on the nested pass.
            applyTypeface(cardInput)
            if (suppressCallback) {
                suppressCallback = false
                return
            }

            val rawNumber = s.toString()
            // With fewer than four characters the watcher shows CardType.INVALID's image and skips
            // formatting; for example "123" always keeps the invalid image.
            if (rawNumber.length >= 4) {
                val cardType = CreditCardUtil.findCardType(rawNumber)
                cardImage.setImageResource(cardType.frontResource)

                if (cardType != CardType.INVALID) {
                    val formattedNumber = CreditCardUtil.formatForViewing(rawNumber, cardType)
                    // When the text already matches the formatted form (ignoring case), setText is
                    // skipped, which stops any further rewrite cycle.
                    if (!rawNumber.equals(
                            formattedNumber, ignoreCase = true
                        )
                    ) {
                        suppressCallback = true
                        cardInput.setText(formattedNumber)
                        // Moves the cursor to the end of the rewritten text so typing continues
                        // after the last character.
                        cardInput.setSelection(formattedNumber.length)
                    }
                }
            } else {
                cardImage.setImageResource(CardType.INVALID.frontResource)
            }
            // Reached on the outer call after any nested setText pass has returned, so the button
            // reflects the formatted text.
            updateSubmitButton()
        }
    }

    /**
     * Formats with CreditCardUtil.formatExpirationDate only when an edit made the text longer, so
     * deletions are never reformatted.
     */
    private inner class ExpiryDateWatcher(
        private val expiryInput: EditText
    ) : TextWatcher {
        private var previousText: String? = null
        private var suppressCallback = false

        override fun beforeTextChanged(text: CharSequence, i: Int, i2: Int, i3: Int) {
            // Captured before every edit, including the nested one from setText. The !! in
            // afterTextChanged relies on this always running first for the same edit.
            previousText = text.toString()
        }

        override fun onTextChanged(text: CharSequence, i: Int, i2: Int, i3: Int) {
            // No-op
        }

        override fun afterTextChanged(s: Editable) {
            applyTypeface(expiryInput)
            if (suppressCallback) {
                suppressCallback = false
                return
            }

            val currentText = s.toString()
            // Example: going from 2 characters to 3 triggers formatting; going from 3 to 2 does
            // not.
            if (currentText.length > previousText!!.length) {
                val formattedDate = CreditCardUtil.formatExpirationDate(currentText)
                // Unlike the card watcher, this rewrites the field on every lengthening edit, even
                // when the formatted text equals the current text.
                suppressCallback = true
                expiryInput.setText(formattedDate)
                expiryInput.setSelection(formattedDate.length)
            }
            updateSubmitButton()
        }
    }

    companion object {
        /**
         * Uses Class.toString(), so the tag is "class " followed by the fully qualified class
         * name.
         */
        val TAG: String = CreditCardBottomSheet::class.java.toString()

        /**
         * Used only by updateSubmitButton to decide whether f is enabled; validateInputs does not
         * read them.
         */
        private const val ID_NUMBER_LENGTH = 9
        private const val CVV_LENGTH = 3

        /**
         * Takes no arguments; a listener has to be set separately through setOnCardSubmitListener.
         */
        fun newInstance(): CreditCardBottomSheet {
            return CreditCardBottomSheet()
        }
    }
}
