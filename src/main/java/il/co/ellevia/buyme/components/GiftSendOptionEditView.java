/*
 * A RelativeLayout for one send option that has a checkable toggle, a title, an editable
 * description field and an optional action button. The listener installed by bindOption ties the
 * field's visibility to the toggle: checked shows it, unchecked hides it. setOption is a shortcut
 * that starts checked only when a description is given, and setDescriptionValue drives the toggle
 * from the text it sets. initBinding inflates the layout, sets fonts and gives the inner views
 * fresh ids. bindOption must run before toggling has any effect on the field.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.e3;
import com.microsoft.clarity.ry.a;
import com.microsoft.clarity.sz.f;

public class GiftSendOptionEditView extends RelativeLayout {

    private e3 binding;
    private LayoutInflater inflater;

    public GiftSendOptionEditView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    public void setOption(String title, String description, CompoundButton.OnCheckedChangeListener callback) {
        // An empty or null description passes isChecked false, so the field starts hidden if the
        // toggle changes state; a non-empty description starts it checked and visible.
        bindOption(title, description, null, callback, null, !TextUtils.isEmpty(description));
    }

    public void bindOption(String title, String description, String actionText, final CompoundButton.OnCheckedChangeListener checkedChangeListener, final View.OnClickListener buttonClickListener, boolean isChecked) {
        binding.d.setText(title);
        if (!TextUtils.isEmpty(description)) {
            // A null or empty description becomes "", so getDescriptionText never sees leftover
            // text from an earlier bind.
            binding.c_3.setText(description);
        } else {
            binding.c_3.setText("");
        }

        // The listener is replaced on every bind. It calls the caller's listener first, if there
        // is one, and then calls f.a or f.b on the field before setting GONE or VISIBLE.
        binding.e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }

                if (!isChecked) {
                    f.a(binding.c_3);
                    binding.c_3.setVisibility(View.GONE);
                } else {
                    f.b(binding.c_3);
                    binding.c_3.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set after the listener so the new listener sees this change. CompoundButton calls it
        // only when the state really changes; if the toggle already has this value, the field
        // keeps its current visibility.
        binding.e.setChecked(isChecked);


        // A null buttonClickListener removes any earlier click listener. An empty actionText hides
        // the button with INVISIBLE, which keeps its space in the layout.
        binding.f.setOnClickListener(buttonClickListener);
        if (!TextUtils.isEmpty(actionText)) {
            binding.f.setText(actionText);
            binding.f.setVisibility(View.VISIBLE);
        } else {
            binding.f.setText("");
            binding.f.setVisibility(View.INVISIBLE);
        }
    }

    public void initBinding(AttributeSet attrs) {
        a styler = new a(getContext());
        binding = e3.d(inflater, this, true);
        binding.d.setTypeface(styler.e());
        binding.c_3.setTypeface(styler.e());
        // Generated ids are unique in the process, so several instances on one screen do not share
        // ids when the framework saves and restores view state by id.
        binding.e.setId(View.generateViewId());
        binding.d.setId(View.generateViewId());
        binding.c_3.setId(View.generateViewId());
    }

    public boolean isChecked() {
        return binding.e.isChecked();
    }

    public String getDescriptionText() {
        return binding.c_3.getText().toString();
    }

    public EditText getInput() {
        // Returns the live field, so callers can attach watchers or read the text directly.
        return binding.c_3;
    }

    public void setDescriptionValue(String value) {
        binding.c_3.setText(value);
        // Non-empty text checks the toggle and empty text unchecks it; through the listener, this
        // also shows or hides the field.
        binding.e.setChecked(!TextUtils.isEmpty(value));
    }

    public void setHint(String hint) {
        binding.c_3.setHint(hint);
    }

    public GiftSendOptionEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public GiftSendOptionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
