/*
 * Lays out a check box that takes the spare width, with an amount field beside it, and keeps the
 * field editable only while the box is checked. a sets the title, icon, initial state and outside
 * listener, and setChecked and the wrapped listener keep the field in step. The amount goes in
 * through setPrice and comes back as raw text.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

/**
 * One way to pay part of a purchase: a check box with the option's icon and title, and the amount
 * paid this way, which can be edited while the option is checked.
 */
public class PaymentOptionPriceView extends LinearLayout {

    private final CheckBox checkBox;
    private final EditText price;

    public PaymentOptionPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        price = new EditText(context);
        price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The field stays locked until a or setChecked checks the box.
        price.setEnabled(false);
        addView(price, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void a(@DrawableRes int icon, String title, CompoundButton.OnCheckedChangeListener listener, boolean checked) {
        checkBox.setText(title);
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        // The state is set before the new listener is attached, so the given listener is not told
        // about the initial value.
        checkBox.setChecked(checked);
        price.setEnabled(checked);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            price.setEnabled(isChecked);
            listener.onCheckedChanged(button, isChecked);
        });
    }

    /** Whether this option is checked. */
    public boolean c() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // When a has run and the state changes, the wrapped listener has already done this and
        // called the outside listener; this line covers the other cases.
        price.setEnabled(checked);
    }

    public String getPriceText() {
        return price.getText().toString();
    }

    public void setPrice(double value) {
        price.setText(com.microsoft.clarity.ty.a.a(getContext(), value));
    }

    public void setPriceAndWatcher(double value, TextWatcher watcher) {
        setPrice(value);
        // The value is set first, so the watcher misses it; each call adds one more watcher and
        // earlier ones stay.
        price.addTextChangedListener(watcher);
    }
}
