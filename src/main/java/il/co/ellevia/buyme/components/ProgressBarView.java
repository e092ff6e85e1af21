/*
 * A RelativeLayout that shows a loading message and points accessibility services at it.
 * initBinding takes the text from the first ProgressBarViewAttr attribute, or the loading string
 * when that is missing or empty. It then inflates the layout and sets the font and text. If the
 * root is visible, it posts a focus accessibility event on the text view to run after 100 ms.
 * setVisibility(VISIBLE) posts the same delayed event again on each call.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.x9;
import com.microsoft.clarity.qz.s;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;

public class ProgressBarView extends RelativeLayout {

    private LayoutInflater inflater;
    private x9 binding;

    public ProgressBarView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    public void setTopPadding(int value) {
        // Only the top padding is set, through s.e; left, right and bottom are reset to 0.
        binding.c_3.setPadding(0, s.e(value), 0, 0);
    }

    public void initBinding(AttributeSet attrs) {
        a styler = new a(getContext());
        String text = getContext().getString(R.string.loading);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBarViewAttr);
            // Index 0 is the first attribute in the styleable array. A missing attribute gives
            // null, which TextUtils.isEmpty also treats as empty, so the loading string is used.
            text = array.getString(0);
            if (TextUtils.isEmpty(text)) {
                text = getContext().getString(R.string.loading);
            }
            // A TypedArray must be recycled after reading so it can return to the framework's
            // pool.
            array.recycle();
        }
        binding = x9.d(inflater, this, true);
        binding.c_3.setTypeface(styler.e());
        binding.c_3.setText(text);
        // Checked after inflation, so the event is posted only when the inflated root is visible
        // at that moment.
        if (binding.getRoot().getVisibility() == VISIBLE) {
            binding.c_3.postDelayed(() -> {
                announceLoading();
            }, 100);
        }
    }


    public void setLoadingTitle(String title) {
        binding.c_3.setText(title);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // An event is posted on every VISIBLE call, even when the view was already visible.
            // The 100 ms delay puts it behind the work already queued for the text view.
            binding.c_3.postDelayed(() -> {
                announceVisible();
            }, 100);
        }
    }

    private void announceVisible() {
        binding.c_3.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void announceLoading() {
        binding.c_3.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
