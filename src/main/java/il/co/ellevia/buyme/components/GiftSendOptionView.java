/*
 * A RelativeLayout for a send option with a title, an optional description and a checkable toggle.
 * The caller's listener is attached directly to the toggle. The constructors inflate the layout
 * and set fonts through initBinding except in edit mode. bindOption fills the texts and the
 * checked state. setEnabled also controls the toggle, and disabling the view unchecks it.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.f3;
import com.microsoft.clarity.ry.a;

public class GiftSendOptionView extends RelativeLayout {

    private f3 binding;
    private LayoutInflater inflater;

    public GiftSendOptionView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    public void setOption(String title, String description, CompoundButton.OnCheckedChangeListener callback) {
        // The shortcut always starts the option checked.
        bindOption(title, description, callback, true);
    }

    public void bindOption(String title, String description, CompoundButton.OnCheckedChangeListener callback, boolean isChecked) {
        binding.c_3.setText(title);
        if (!TextUtils.isEmpty(description)) {
            binding.b.setText(description);
        } else {
            // A non-empty description is only set as text; an empty one hides the label with GONE,
            // and bindOption never makes it visible again.
            binding.b.setVisibility(View.GONE);
        }

        // The listener is set before setChecked, so the caller is told about the initial state if
        // it differs from the current one.
        binding.d.setOnCheckedChangeListener(callback);
        binding.d.setChecked(isChecked);
    }

    public void initBinding(AttributeSet attrs) {
        a styler = new a(getContext());
        binding = f3.d(inflater, this, true);
        binding.c_3.setTypeface(styler.e());
        binding.b.setTypeface(styler.e());
    }

    public boolean isChecked() {
        return binding.d.isChecked();
    }

    public String getDescriptionText() {
        return binding.b.getText().toString();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Enabled state is passed to the toggle; the alpha change is applied to binding.e.
        super.setEnabled(isEnabled);
        binding.d.setEnabled(isEnabled);
        if (isEnabled) {
            binding.e.setAlpha(1);
        } else {
            // Unchecking on disable fires the caller's listener if the toggle was checked.
            // Enabling again does not restore the earlier checked state.
            binding.d.setChecked(false);
            binding.e.setAlpha((float) 0.5);
        }
    }


    public GiftSendOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public GiftSendOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
