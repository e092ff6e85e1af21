/*
 * A LinearLayout form for a new credit card, with fields for number, expiry, security code, user
 * id and holder name, plus an installments view and a submit button. initBinding inflates the
 * layout, sets fonts and attaches TextWatchers. Every watcher ends in refreshSubmitState, which
 * reruns updateSubmitState to enable or dim the submit button from the current texts. The number
 * and expiry watchers also reformat their field as the user types. A click runs validateFields,
 * which stops at the first failing field, and only a full pass hands getNewCreditCard to the
 * registered CardCallbacks.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.microsoft.clarity.mw.g;
import com.microsoft.clarity.oy.y2;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.creditcard.CardType;
import il.co.ellevia.buyme.entities.creditcard.CreditCard;
import il.co.ellevia.buyme.entities.creditcard.CreditCardUtil;

public class NewCardFormView extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * Used only in updateSubmitState; validateFields relies on its validators instead.
     */
    private static final int MIN_ID_LENGTH = 9;
    private static final int MIN_CVV_LENGTH = 3;
    private y2 binding;
    /**
     * May stay null. A submit then still validates the fields but delivers the card nowhere.
     */
    private CardCallbacks callbacks;

    public NewCardFormView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    private void onSubmitClicked(View view) {
        if (validateFields()) {
            if (callbacks != null) {
                callbacks.onCardSubmitted(getNewCreditCard());
            }

        }
    }

    /**
     * The button is disabled at half alpha when any field is empty, when the id is shorter than 9
     * or the security code shorter than 3 characters, or when the holder name fails
     * isHolderNameValid. For example, an 8-character id keeps the button disabled even if every
     * other field is filled.
     */
    private void updateSubmitState() {
        String creditCardNum = binding.g.getText().toString();
        String cvv = binding.h.getText().toString();
        String userId = binding.n.getText().toString();
        String expirationDate = binding.i.getText().toString();
        String fullName = binding.k.getText().toString();
        if (TextUtils.isEmpty(creditCardNum) || TextUtils.isEmpty(cvv) ||
                TextUtils.isEmpty(userId) || TextUtils.isEmpty(expirationDate) ||
                TextUtils.isEmpty(fullName) || userId.length() < MIN_ID_LENGTH ||
                cvv.length() < MIN_CVV_LENGTH || !isHolderNameValid()) {

            binding.b.setAlpha(0.5f);
            binding.b.setEnabled(false);

        } else {
            binding.b.setAlpha(1.0f);
            binding.b.setEnabled(true);
        }
    }

    /**
     * Each setText fires that field's watcher, so the number is reformatted and the button state
     * is refreshed. Focus goes to the first empty field among number, expiry and security code;
     * otherwise to the user id, even when it is filled. The holder name is not checked for focus.
     */
    public void setCard(CreditCard creditCard) {
        binding.g.setText(creditCard.getCardNumber());
        binding.i.setText(creditCard.getExpDate());
        binding.h.setText(creditCard.getSecurityCode());
        binding.n.setText(creditCard.getUserId());
        binding.k.setText(creditCard.getHolderName());
        if (TextUtils.isEmpty(creditCard.getCardNumber())) {
            binding.g.requestFocus();
        } else if (TextUtils.isEmpty(creditCard.getExpDate())) {
            binding.i.requestFocus();
        } else if (TextUtils.isEmpty(creditCard.getSecurityCode())) {
            binding.h.requestFocus();
        } else {
            binding.n.requestFocus();
        }
    }

    public void showInstallments() {
        binding.m.setVisibility(View.VISIBLE);
    }

    public void hideSubmitButton() {
        binding.b.setVisibility(GONE);
    }

    public void initBinding(AttributeSet attrs) {
        a styler = new a(getContext());
        binding = y2.d(inflater, this, true);
        binding.g.setTypeface(styler.e());
        binding.i.setTypeface(styler.e());
        binding.h.setTypeface(styler.e());
        binding.n.setTypeface(styler.e());
        binding.k.setTypeface(styler.e());
        // binding.d receives the card-type image that the number watcher picks.
        binding.g.addTextChangedListener(new CardNumberWatcher(binding.d, binding.g));
        binding.i.addTextChangedListener(new ExpirationWatcher(binding.i));
        binding.h.addTextChangedListener(new RefreshWatcher());
        binding.n.addTextChangedListener(new RefreshWatcher());
        binding.k.addTextChangedListener(new RefreshWatcher());
        binding.b.setOnClickListener(v -> onSubmitClicked(v));
        // Run once after the watchers are attached, so the button starts disabled and dimmed while
        // the fields are empty.
        updateSubmitState();
    }

    /**
     * One validator is built per field with its own message resource, and they are checked in
     * field order, returning false at the first whose a() fails. After all of them pass, the
     * holder name must also contain a first and a last part; if not, the missing-name message goes
     * to that validator's c and the method returns false.
     */
    public boolean validateFields() {
        g creditCardNumberValidator = new g(binding.g);
        creditCardNumberValidator.b(new com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_valid));
        g expirationDateValidator = new g(binding.i);
        expirationDateValidator.b(new com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_exp));
        g securityCodeValidator = new g(binding.h);
        securityCodeValidator.b(new com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_cvv));
        g idValidator = new g(binding.n);
        idValidator.b(new com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_num_not_userid));
        g holderNameValidator = new g(binding.k);
        holderNameValidator.b(new com.microsoft.clarity.ow.g(getContext(), R.string.purchase_purchases_credit_card_holder_name_missing));
        if (!creditCardNumberValidator.a()) {
            return false;
        }
        if (!expirationDateValidator.a()) {
            return false;
        }
        if (!securityCodeValidator.a()) {
            return false;
        }
        if (!idValidator.a()) {
            return false;
        }
        if (!holderNameValidator.a()) {
            return false;
        }
        if (!isHolderNameValid()) {
            holderNameValidator.c(getContext().getString(R.string.purchase_purchases_credit_card_holder_name_missing));
            return false;
        }
        return true;
    }

    public CreditCard getNewCreditCard() {
        // Only the number passes through CreditCardUtil.cleanNumber; the other fields are taken as
        // typed. The final argument is always false.
        return new CreditCard(CreditCardUtil.cleanNumber(binding.g.getText().toString()),
                binding.i.getText().toString(), binding.h.getText().toString(),
                binding.n.getText().toString(), binding.k.getText().toString(),
                false);
    }

    public int getTotalPayments() {
        return binding.m.getTotalPayments();
    }

    /**
     * Only the first space is looked for, and the text after it must be non-blank. For example,
     * "A" and "A " fail, "A B" and "A  B" pass, and " B" also passes because a space at index 0
     * counts.
     */
    public boolean isHolderNameValid() {
        String holderName = binding.k.getText().toString();
        int whiteSpaceIndex = holderName.indexOf(" ");
        if (whiteSpaceIndex == -1) {
            return false;
        }
        String lastName = holderName.substring(whiteSpaceIndex).trim();
        if (TextUtils.isEmpty(lastName))
            return false;
        return true;
    }

    public void clearFields() {
        binding.g.setText("");
        binding.i.setText("");
        binding.h.setText("");
        binding.n.setText("");
        binding.k.setText("");
    }

    public void setNewCardCallbacks(CardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public class CardNumberWatcher implements TextWatcher {

        private ImageView cardIcon;
        private EditText numberField;
        private boolean ignoreChange = false;

        CardNumberWatcher(ImageView cardIcon, EditText numberField) {
            this.cardIcon = cardIcon;
            this.numberField = numberField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the callback caused by this watcher's own setText. The outer call still
            // refreshes the submit state after setText returns.
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            String creditCardNumber = s.toString();
            // Below 4 characters the INVALID image is shown. From 4 characters on, the detected
            // type's image is shown, and a recognized type has its text rewritten to
            // formatForViewing. The rewrite happens only when the text differs, ignoring case,
            // which stops the field from reformatting without end. The caret is moved to the end
            // afterward.
            if (creditCardNumber.length() >= 4) {
                CardType cardType = CreditCardUtil.findCardType(creditCardNumber);
                cardIcon.setImageResource(cardType.frontResource);
                if (!cardType.equals(CardType.INVALID)) {
                    String normalizedInput = CreditCardUtil.formatForViewing(creditCardNumber, cardType);
                    if (!creditCardNumber.equalsIgnoreCase(normalizedInput)) {
                        ignoreChange = true;
                        numberField.setText(normalizedInput);
                        numberField.setSelection(normalizedInput.length());
                    }
                }
            } else {
                cardIcon.setImageResource(CardType.INVALID.frontResource);
            }
            refreshSubmitState(NewCardFormView.this);
        }
    }

    private class ExpirationWatcher implements TextWatcher {

        private EditText expirationField;

        private String previousText;
        private boolean ignoreChange = false;

        ExpirationWatcher(EditText expirationField) {
            this.expirationField = expirationField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before each edit so afterTextChanged can tell whether characters were
            // added.
            this.previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            String expirationInput = s.toString();
            // Formatting runs only when the text grew, so deleting characters, for example
            // backspacing over a separator, is left alone. A growing edit always triggers setText,
            // even when the formatted text equals the input.
            if (expirationInput.length() > previousText.length()) {
                String normalizedInput = CreditCardUtil.formatExpirationDate(expirationInput);
                ignoreChange = true;
                expirationField.setText(normalizedInput);
                expirationField.setSelection(normalizedInput.length());
            }
            refreshSubmitState(NewCardFormView.this);
        }
    }

    /**
     * Static bridge that the inner watchers call with the enclosing form.
     */
    static void refreshSubmitState(NewCardFormView view) {
        view.updateSubmitState();
    }

    /**
     * Refreshes the submit button for fields that need no reformatting.
     */
    private class RefreshWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState(NewCardFormView.this);
        }
    }

    public NewCardFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public NewCardFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public interface CardCallbacks {
        void onCancel();

        /**
         * Called from onSubmitClicked only after validateFields returns true.
         */
        void onCardSubmitted(CreditCard newCard);
    }
}
