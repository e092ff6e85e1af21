/*
 * A row with an icon, a title and an element b that callers can show, hide or rotate. init
 * inflates the o0 layout into this view. setContent fills the icon and the title and applies the
 * styler's e() typeface to the title. rotate either animates b to an angle or sets that angle at
 * once.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import com.microsoft.clarity.oy.o0;
import com.microsoft.clarity.ry.a;

public class GiftBindAddView extends RelativeLayout {

    private LayoutInflater inflater;
    private o0 binding;

    public GiftBindAddView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public GiftBindAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public GiftBindAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void applyTypeface() {
        a textStyler = new a(getContext());
        binding.d.setTypeface(textStyler.e());
    }

    /**
     * The typeface is applied after the text, each time content is set.
     */
    public void setContent(String title, @DrawableRes int icon) {
        binding.c_3.setImageResource(icon);
        binding.d.setText(title);
        applyTypeface();
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        // Passing true shows b. Passing false hides it with INVISIBLE, which keeps its space in the
        // layout.
        if (indicatorVisible) {
            binding.b.setVisibility(VISIBLE);
        } else {
            binding.b.setVisibility(INVISIBLE);
        }
    }

    public void init(AttributeSet attrs) {
        binding = o0.d(inflater, this, true);
    }

    /**
     * ViewPropertyAnimator rotates to an absolute angle rather than by an amount, and it starts on
     * its own. Calling it again with the same angle leaves b where it is.
     */
    public void animateRotation(float angle) {
        binding.b.animate().rotation(angle);
    }

    public void rotate(float angle, boolean animate) {
        if (animate) {
            animateRotation(angle);
        } else {
            // Sets the absolute angle at once, with no animation.
            binding.b.setRotation(angle);
        }
    }
}
