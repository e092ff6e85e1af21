/*
 * Payment form that splits a purchase total among the options registered in initViews: binding.o
 * with onSuperShovarToggled, binding.p with onCreditCardToggled and binding.i with
 * onPaypalToggled. The form also holds a saved-card spinner binding.h, a new card form binding.m,
 * and a code entry binding.n with submit control binding.r. setLimits must run first to set
 * totalPrice and balance, which the toggle handlers and the three price watchers clamp against.
 * Checking the paypal option unchecks the credit card option, and the other way round. The host
 * reads the split through the getters and receives submitted codes through CardFormListener.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import com.microsoft.clarity.lx.b;
import com.microsoft.clarity.lx.k;
import com.microsoft.clarity.oy.h3;
import com.microsoft.clarity.qz.c;
import com.microsoft.clarity.ry.a;
import com.microsoft.clarity.sz.f;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.creditcard.CreditCard;

import java.util.List;

public class ShovarCardFormView extends LinearLayout {

    private h3 binding;
    private LayoutInflater inflater;
    /**
     * Assigned only when setCreditCardsList gets a non-empty list. selectCreditCard reads it, so
     * that call must come first.
     */
    private b creditCardsAdapter;

    /**
     * Both stay 0.0 until setLimits, and the toggle handlers and watchers compare against them.
     */
    private double totalPrice;
    private double balance;
    /**
     * When true, distributePayment writes the remaining amount into binding.c_3, and setLimits
     * removes the click listener from binding.q.
     */
    private boolean showBalanceLeft = false;
    private CardFormListener listener;

    public ShovarCardFormView(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(null);
        }
    }

    /**
     * Position 0 is the placeholder that setCreditCardsList inserts, so a saved card at index i of
     * the original list reports i + 1.
     */
    public int getChosenCardIndex() {
        return binding.h.getSelectedItemPosition();
    }

    /**
     * Returns 0.0 unless binding.p.c() is true and c.a accepts the text; only then is the text
     * parsed. getPaypalTotal and getSuperShovarPrice follow the same pattern for binding.i and
     * binding.o.
     */
    public Double getCreditCardTotal() {
        Double paymentTotal = 0.0;
        if (binding.p.c()) {
            String creditText = binding.p.getPriceText();
            if (c.a(creditText)) {
                paymentTotal = Double.parseDouble(creditText);
            }
        }

        return paymentTotal;
    }

    public int getCreditCardTotalPayment() {
        return binding.k.getTotalPayments();
    }

    public Double getPaypalTotal() {
        Double paymentTotal = 0.0;
        if (binding.i.c()) {
            String paymentText = binding.i.getPriceText();
            if (c.a(paymentText)) {
                paymentTotal = Double.parseDouble(paymentText);
            }
        }

        return paymentTotal;
    }

    public Double getSuperShovarPrice() {
        Double paymentTotal = 0.0;
        if (binding.o.c()) {
            String priceText = binding.o.getPriceText();
            if (c.a(priceText)) {
                paymentTotal = Double.parseDouble(priceText);
            }
        }

        return paymentTotal;
    }

    public void setCreditCard(CreditCard creditCard) {
        binding.m.setCard(creditCard);
    }

    /**
     * Caps the super shovar amount at totalPrice and gives the rest to whichever of binding.i and
     * binding.p reports c(). Example: with totalPrice 100, currTotal 130 gives 100 and a remainder
     * of 0, while currTotal 30 gives 30 and a remainder of 70. The remainder is shown, prefixed by
     * the nis_symbol string, only when showBalanceLeft is set.
     */
    public void distributePayment(double currTotal) {
        currTotal = Math.min(currTotal, totalPrice);
        double balanceLeft = Math.max(0, totalPrice - currTotal);
        binding.o.setPrice(currTotal);

        if (binding.i.c()) {
            binding.i.setPrice(balanceLeft);
        }
        if (binding.p.c()) {
            binding.p.setPrice(balanceLeft);
        }

        if (showBalanceLeft) {
            binding.c_3.setText(getContext().getString(R.string.supershovar_balance_left , getContext().getString(R.string.nis_symbol)+balanceLeft));
        }
    }

    /**
     * Matches against the adapter's list, placeholder included, and selects each match in turn, so
     * with duplicates the last match stays selected. A null number does nothing.
     */
    public void selectCreditCard(String creditCardNumber) {
        if (creditCardNumber != null) {
            List<String> allCreditCards = creditCardsAdapter.a();
            for (int i = 0; i < allCreditCards.size(); i++) {
                if (creditCardNumber.equals(allCreditCards.get(i))) {
                    binding.h.setSelection(i);
                }
            }
        }
    }

    /**
     * Undoes the second half of onSuperShovarToggled: when binding.q is visible, it runs f.b on
     * binding.j and hides binding.q.
     */
    private void onInfoClicked(View v) {
        if (binding.q.getVisibility() == View.VISIBLE) {
            f.b(binding.j);
            binding.q.setVisibility(GONE);
        }
    }

    /**
     * Only the unchecked case acts. The super shovar amount drops to 0 and the full totalPrice
     * moves to binding.i if its c() is true, otherwise to binding.p. Checking again changes no
     * amounts here.
     */
    private void onSuperShovarToggled(CompoundButton v, boolean isChecked) {
        if (!isChecked) {
            binding.o.setPrice(0.0);
            if (binding.i.c()) {
                binding.i.setPrice(totalPrice);
            }
            else if (binding.p.c()) {
                binding.p.setPrice(totalPrice);
            }
            if (binding.q.getVisibility() != View.VISIBLE) {
                f.a(binding.j);
                binding.q.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Checking unchecks the credit card option, then gives this option totalPrice minus the parsed
     * super shovar text; for example, total 100 with 30 there sets 70. Unchecking sets it to 0.
     */
    private void onPaypalToggled(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            binding.p.setChecked(false);
            double superShovarPrice = c.a(binding.o.getPriceText()) ? Double.parseDouble(binding.o.getPriceText()) : 0.0;
            binding.i.setPrice(totalPrice - superShovarPrice);
        }
        else {
            binding.i.setPrice(0.0);
        }
    }

    /**
     * Mirror of onPaypalToggled for the credit card option, with f.b on binding.f when checked and
     * f.a when unchecked.
     */
    private void onCreditCardToggled(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            f.b(binding.f);
            binding.i.setChecked(false);
            double superShovarPrice = c.a(binding.o.getPriceText()) ? Double.parseDouble(binding.o.getPriceText()) : 0.0;
            binding.p.setPrice(totalPrice - superShovarPrice);
        }
        else {
            f.a(binding.f);
            binding.p.setPrice(0.0);
        }
    }

    /**
     * Uses the visibility of binding.m as the state. Opening resets the spinner to the placeholder
     * at position 0. The spinner listener closes the form again by clicking binding.b when a real
     * card is picked, so a saved card and the new card form are not chosen together.
     */
    private void toggleCardsList(View v) {
        // Hide or show the new card form
        if (binding.m.getVisibility() == View.VISIBLE) {
            binding.d.animate().rotation(0F);
            f.a(binding.m);
        } else {
            binding.h.setSelection(0);
            binding.d.animate().rotation(-90F);
            f.b(binding.m);
        }
    }

    /**
     * Sends the raw text without trimming. The length check in updateSubmitState is what keeps
     * binding.r disabled for shorter codes.
     */
    private void onSubmitCodeClicked(View v) {
        if (listener != null) {
            String code = binding.n.getText().toString();
            listener.onVoucherCodeSubmitted(code);
        }
    }

    /**
     * Codes shorter than 12 characters disable binding.r and switch to the disabled background and
     * hint colour: 11 characters stays disabled, 12 enables it. Runs on every text change and once
     * at the end of initViews, so the control starts disabled while the text is empty.
     */
    private void updateSubmitState() {
        int minCodeLength = 12;
        String code = binding.n.getText().toString();
        if (code.length() >= minCodeLength) {
            binding.n.setBackgroundResource(R.drawable.app_shovar_input);
            binding.r.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
            binding.r.setEnabled(true);
        }
        else {
            binding.n.setBackgroundResource(R.drawable.app_shovar_input_disabled);
            binding.r.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorHint));
            binding.r.setEnabled(false);
        }
    }

    public void initViews(AttributeSet attrs) {
        a textStyler = new a(getContext());

        binding = h3.d(inflater, this, true);
        binding.n.setTypeface(textStyler.e());
        binding.b.setTypeface(textStyler.b());
        binding.c_3.setTypeface(textStyler.b());

        // Info Event
        binding.q.setOnClickListener(this::onInfoClicked);

        // Payment option checkboxes
        binding.o.a(R.drawable.app_supershovar, getContext().getString(R.string.purchase_shovar_price), this::onSuperShovarToggled, true);
        binding.p.a(R.drawable.app_addcc, getContext().getString(R.string.purchase_shovar_credit_card_price), this::onCreditCardToggled, false);
        binding.i.a(R.drawable.app_paypall, getContext().getString(R.string.purchase_option_paypal), this::onPaypalToggled, false);

        // Credit Card Payment Logic
        binding.b.setOnClickListener(this::toggleCardsList);

        // Voucher Form Logic
        binding.n.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        binding.r.setOnClickListener(this::onSubmitCodeClicked);

        // Each watcher starts with a price of 0.0. The watchers read totalPrice and balance, which
        // stay 0.0 until setLimits runs.
        binding.o.setPriceAndWatcher(0.0, new SuperShovarWatcher());
        binding.p.setPriceAndWatcher(0.0, new CreditCardWatcher());
        binding.i.setPriceAndWatcher(0.0, new PaypalWatcher());

        updateSubmitState();
    }

    /**
     * Inserts the placeholder at index 0 of the caller's own list, so that list grows by one. A
     * null or empty list hides binding.h and leaves creditCardsAdapter unset.
     */
    public void setCreditCardsList(List<String> creditCards) {
        if (creditCards != null && creditCards.size() > 0) {
            creditCards.add(0, getContext().getString(R.string.purchase_shovar_credit_card_unchosen));

            creditCardsAdapter = new b(getContext(), R.layout.spinner_simple_layout, creditCards);
            creditCardsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            k creditCardListener = new k(getContext()) {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a real card (position above 0) while binding.m is visible clicks
                    // binding.b, which runs toggleCardsList and closes the new card form. Position
                    // 0 runs f.a on binding.k, and any other position runs f.b.
                    super.onItemSelected(parent, view, position, id);
                    if (position > 0 && binding.m.getVisibility() == View.VISIBLE) {
                        binding.b.performClick();
                    }

                    if (position == 0) {
                        com.microsoft.clarity.sz.f.a(binding.k);
                    }
                    else {
                        com.microsoft.clarity.sz.f.b(binding.k);
                    }
                }
            };

            // Set before the adapter and the explicit setSelection(0), so the listener is already
            // in place for the initial placeholder selection.
            binding.h.setOnItemSelectedListener(creditCardListener);

            binding.h.setAdapter(creditCardsAdapter);
            binding.h.setSelection(0);
            binding.h.setVisibility(View.VISIBLE);
        }
        else {
            binding.h.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before the payment amounts are used, because totalPrice and balance start at 0.0.
     * It applies the balance first: balance 40 with total 100 sets 40 on binding.o and 60 on the
     * option whose c() is true. With showBalanceLeft false, the hint on binding.l depends on
     * whether any balance remains.
     */
    public void setLimits(double balance, double totalPrice, boolean showBalanceLeft) {
        this.balance = balance;
        this.totalPrice = totalPrice;
        this.showBalanceLeft = showBalanceLeft;

        distributePayment(this.balance);

        binding.q.setVisibility(View.VISIBLE);
        if (!showBalanceLeft) {
            if (this.balance > 0) {
                binding.l.setHint(getContext().getString(R.string.supershovar_add_new_code));
            }
            else {
                binding.l.setHint(getContext().getString(R.string.supershovar_what_the_code));
            }
        }
        else {
            binding.q.setOnClickListener(null);
        }
    }

    public void setNewCardCallbacks(CardFormListener callbacks) {
        this.listener = callbacks;
    }

    public void setShovarNewCardFormViewListener(NewCardFormView.CardCallbacks callbacks) {
        binding.m.setNewCardCallbacks(callbacks);
    }

    public void setSuperVoucherOption() {
        binding.o.setChecked(true);
    }

    /**
     * Clearing binding.n fires its watcher, so the submit control is disabled again. binding.m is
     * closed through the same binding.b click that toggleCardsList handles.
     */
    public void reset() {
        binding.n.setText("");
        binding.m.clearFields();
        if (binding.m.getVisibility() == VISIBLE) {
            binding.b.performClick();
        }
    }

    /**
     * The cast below needs the layout params of binding.j to be LinearLayout.LayoutParams. The
     * bottom margin is set to twenty_dp.
     */
    public void showVoucherOnly() {
        binding.q.setVisibility(GONE);
        binding.p.setVisibility(GONE);
        binding.o.setVisibility(GONE);
        binding.i.setVisibility(GONE);
        binding.j.setVisibility(VISIBLE);
        ((LinearLayout.LayoutParams)binding.j.getLayoutParams()).setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.twenty_dp));
    }

    public ShovarCardFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflater must exist before initViews passes it to h3.d.
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }

    public ShovarCardFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }

    private class SuperShovarWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable newPrice) {
            double currentPrice = 0.0;
            if (c.a(binding.o.getPriceText())) {
                currentPrice = Double.parseDouble(binding.o.getPriceText());
            }

            // Example with totalPrice 100 and balance 50: typing 120 caps binding.o at 100 and
            // zeroes the other two. Typing 80 leaves 20, which is under 50, so each option whose
            // c() is true gets 20. Typing 30 leaves 70, which is not under 50, so nothing is
            // adjusted.
            if (currentPrice >= totalPrice) {
                binding.i.setPrice(0.0);
                binding.p.setPrice(0.0);
                binding.o.setPrice(totalPrice);
            } else if (totalPrice - currentPrice < balance) {
                if (binding.i.c()) {
                    binding.i.setPrice(totalPrice - currentPrice);
                }
                if (binding.p.c()) {
                    binding.p.setPrice(totalPrice - currentPrice);
                }
                binding.o.setPrice(currentPrice);
            }
        }
    }

    private class CreditCardWatcher implements TextWatcher {
        /**
         * Editing the credit card amount first checks that option and unchecks the paypal option,
         * before the new text lands.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            binding.i.setChecked(false);
            binding.p.setChecked(true);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable newPrice) {
            double currentPrice = 0.0;
            if (c.a(binding.p.getPriceText())) {
                currentPrice = Double.parseDouble(binding.p.getPriceText());
            }

            // An amount at or above totalPrice takes the whole total and zeroes binding.o.
            // Otherwise, when the rest is under balance, the rest goes to binding.o. Example:
            // totalPrice 100, balance 50 and card amount 70 set binding.o to 30.
            if (currentPrice >= totalPrice) {
                binding.o.setPrice(0.0);
                binding.p.setPrice(totalPrice);
            } else if ((totalPrice - currentPrice) < balance) {
                binding.o.setPrice(totalPrice - currentPrice);
                binding.p.setPrice(currentPrice);
            }
        }
    }

    /**
     * Mirror of CreditCardWatcher for binding.i: editing it checks this option and unchecks the
     * credit card, and the same caps apply against totalPrice and balance.
     */
    private class PaypalWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            binding.i.setChecked(true);
            binding.p.setChecked(false);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable newPrice) {
            double currentPrice = 0.0;
            if (c.a(binding.i.getPriceText())) {
                currentPrice = Double.parseDouble(binding.i.getPriceText());
            }

            if (currentPrice >= totalPrice) {
                binding.o.setPrice(0.0);
                binding.i.setPrice(totalPrice);
            } else if ((totalPrice - currentPrice) < balance) {
                binding.o.setPrice(totalPrice - currentPrice);
                binding.i.setPrice(currentPrice);
            }
        }
    }

    /**
     * onVoucherCodeSubmitted receives the text of binding.n when binding.r is clicked and a
     * listener has been set through setNewCardCallbacks.
     */
    public interface CardFormListener {
        void onVoucherCodeSubmitted(String code);
        void onCardFormClosed();
    }
}
