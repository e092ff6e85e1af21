/*
 * A selectable payment-option row. init inflates the c3 layout and hides the action button i.
 * setContent fills the icon, title and subtitle, and the other setters toggle b, f and i. The
 * checked-change listener for f is kept in checkedListener, so setChecked can change f's state
 * without firing it and then reattach it.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import com.microsoft.clarity.oy.c3;
import com.microsoft.clarity.ry.a;

public class GiftPaymentOptionView extends RelativeLayout {

    private LayoutInflater inflater;
    private c3 binding;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public GiftPaymentOptionView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public GiftPaymentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public GiftPaymentOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void applyTypefaces() {
        a textStyler = new a(getContext());
        binding.e.setTypeface(textStyler.e());
        binding.c_3.setTypeface(textStyler.e());
        binding.j.setTypeface(textStyler.e());
    }

    public void setContent(String title, String subtitle, @DrawableRes int icon) {
        binding.d.setImageResource(icon);
        binding.e.setText(title);
        binding.c_3.setText(subtitle);
        // An empty subtitle hides c_3 with GONE. A later non-empty subtitle does not make it
        // visible again, so a reused view keeps it hidden.
        if (TextUtils.isEmpty(subtitle)) {
            binding.c_3.setVisibility(View.GONE);
        }

        // Resets c_3 to the styler's e() typeface, so applyBoldSubtitle takes effect only when
        // called after setContent.
        applyTypefaces();
    }

    /**
     * Returns i so callers can adjust it further. The button stays hidden from init until this is
     * called.
     */
    public View setActionButton(OnClickListener listener, String text) {
        binding.i.setOnClickListener(listener);
        binding.i.setVisibility(View.VISIBLE);
        binding.j.setText(text);
        return binding.i;
    }

    /**
     * Passing true hides b with INVISIBLE, and passing false shows it.
     */
    public void setLeadingVisible(boolean b) {
        if (b) {
            binding.b.setVisibility(INVISIBLE);
        } else {
            binding.b.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps f's space in the row, unlike setCheckboxGone, which removes it.
     */
    public void setCheckboxInvisible(boolean invisible) {
        if (invisible) {
            binding.f.setVisibility(View.INVISIBLE);
        } else {
            binding.f.setVisibility(View.VISIBLE);
        }
    }

    public void init(AttributeSet attrs) {
        binding = c3.d(inflater, this, true);
        binding.i.setVisibility(View.GONE);
    }

    public boolean isCheckedState() {
        return binding.f.isChecked();
    }

    public void applyBoldSubtitle() {
        a textStyler = new a(getContext());
        binding.c_3.setTypeface(textStyler.b());
    }

    public void setCheckboxGone(boolean gone) {
        if (gone) {
            binding.f.setVisibility(View.GONE);
        } else {
            binding.f.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates b to an absolute angle with ViewPropertyAnimator.
     */
    public void animateRotation(float angle) {
        binding.b.animate().rotation(angle);
    }

    public void rotate(float angle, boolean animate) {
        if (animate) {
            animateRotation(angle);
        } else {
            binding.b.setRotation(angle);
        }
    }

    public void setChecked(boolean b) {
        // Detaching the listener first keeps this change from reaching it. The stored listener is
        // then put back, or null if none was set.
        binding.f.setOnCheckedChangeListener(null);
        binding.f.setChecked(b);
        binding.f.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * The tag is stored on f, so the listener can read it from the CompoundButton it receives and
     * tell options apart. The stored listener is the one setChecked reattaches.
     */
    public void setOnCheckedChangeListener(Object tag, CompoundButton.OnCheckedChangeListener listener) {
        checkedListener = listener;
        binding.f.setTag(tag);
        binding.f.setOnCheckedChangeListener(checkedListener);
    }

    public void setSecondaryColorTextColor(@ColorRes int color) {
        // Takes a color resource id, not a color value, and resolves it through ContextCompat.
        binding.c_3.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
