/*
 * A row with an optional icon d, a title e, an optional subtitle b and a clickable c_3. init
 * inflates the p0 layout. setTexts fills the title and subtitle and hides the icon, and bind calls
 * setTexts and then shows d with the given icon. The title's typeface depends on the isBackend
 * flag.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import com.microsoft.clarity.oy.p0;
import com.microsoft.clarity.ry.a;

public class GiftBindView extends RelativeLayout {

    private LayoutInflater inflater;
    private p0 binding;

    public GiftBindView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public GiftBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public GiftBindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void applyTypefaces() {
        a textStyler = new a(getContext());
        binding.e.setTypeface(textStyler.e());
        binding.b.setTypeface(textStyler.e());
    }

    public void setTexts(String title, String subtext2, boolean isBackend) {
        // Hidden with INVISIBLE, so the icon keeps its space. Only bind makes it visible again, so
        // calling setTexts alone hides an icon that was shown before.
        binding.d.setVisibility(View.INVISIBLE);
        binding.e.setText(title);
        if (!TextUtils.isEmpty(subtext2)) {
            binding.b.setText(subtext2);
            binding.b.setVisibility(View.VISIBLE);
        } else {
            // An empty subtitle hides b with GONE. A later non-empty subtitle makes it visible again.
            binding.b.setVisibility(View.GONE);
        }

        // Must run before the isBackend override below, because it sets e back to the styler's e()
        // typeface.
        applyTypefaces();
        if (isBackend) {
            // With isBackend true, e ends up with the styler's b() typeface instead of e().
            a textStyler = new a(getContext());
            binding.e.setTypeface(textStyler.b());
        }
    }

    public void bind(@DrawableRes int icon, String title, String subtext2, boolean isBackend) {
        setTexts(title, subtext2, isBackend);
        // The icon is set after setTexts because setTexts hides d; this order leaves d visible.
        binding.d.setImageResource(icon);
        binding.d.setVisibility(View.VISIBLE);
    }

    public void init(AttributeSet attrs) {
        binding = p0.d(inflater, this, true);
    }

    public void setOnOptionsClick(OnClickListener listener) {
        // Clicks are attached to c_3 only, not to the whole row.
        binding.c_3.setOnClickListener(listener);
    }
}
