/*
 * A compound view for choosing a number of credit-card payments. Each constructor, outside the
 * layout editor, inflates the j3 layout into this view and fills b from the payment_cc_payments
 * string array with the first entry selected. Callers read the choice through getTotalPayments,
 * which turns the zero-based position into a payment count, and can move b with setSpinnerMargin.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.microsoft.clarity.lx.b;
import com.microsoft.clarity.lx.k;
import com.microsoft.clarity.oy.j3;

import il.co.ellevia.buyme.R;

import java.util.Arrays;
import java.util.List;

public class CreditCardTotalPaymentView extends LinearLayout {

    private LayoutInflater inflater;
    private j3 binding;

    public CreditCardTotalPaymentView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        // In the layout editor preview nothing is inflated, so binding stays null there.
        if (!isInEditMode()) {
            initView(null);
        }
    }

    public CreditCardTotalPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    public CreditCardTotalPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initView(attrs);
        }
    }

    /**
     * Rebuilds the adapter from the resource array on every call and resets the selection to
     * position 0, so a second call discards the current choice.
     */
    public void populateSpinner() {
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.payment_cc_payments));

        ArrayAdapter<String> adapter = new b(getContext(), R.layout.spinner_simple_layout, values);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // This onItemSelected does nothing. The choice is only read on demand by getTotalPayments.
        k spinnerListener = new k(getContext()) {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

            }
        };


        binding.b.setOnItemSelectedListener(spinnerListener);
        binding.b.setAdapter(adapter);
        binding.b.setSelection(0);
    }

    public void initView(AttributeSet attrs) {
        binding = j3.d(inflater, this, true);
        populateSpinner();
    }


    /**
     * Examples: position 0 gives 1, and position 2 gives 3. A negative position, meaning nothing
     * is selected, also falls to the else branch and gives 1.
     */
    public int getTotalPayments() {
        //index starts from 0, so index 0 = 1 payment
        if (binding.b.getSelectedItemPosition() > 0) {
            return binding.b.getSelectedItemPosition() + 1;
        } else {
            return 1;
        }
    }

    public void setSpinnerMargin(int leftPX, int topPX, int rightPX, int bottomPX) {
        // The cast holds only while b sits in a LinearLayout; another parent type would make it
        // throw ClassCastException. The margin values are pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.b.getLayoutParams();
        params.setMargins(leftPX, topPX, rightPX, bottomPX);
        binding.b.setLayoutParams(params);
        binding.b.requestLayout();
    }
}
