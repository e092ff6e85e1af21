/*
 * A RelativeLayout header that shows a title and a price prefixed with the nis_symbol string. The
 * constructors take a LayoutInflater and inflate the layout through initBinding unless the view is
 * in edit mode. setTextWithPrice then fills both texts and applies the fonts, so typefaces are set
 * only after the first call to it.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.z2;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;

public class GiftPurchaseHeaderView extends RelativeLayout {

    private z2 binding;
    private LayoutInflater inflater;

    public GiftPurchaseHeaderView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    /**
     * Runs on every setTextWithPrice call and creates a new styler each time; it sets one typeface
     * on the title and another on the price.
     */
    private void applyFonts() {
        a styler = new a(getContext());
        binding.c_3.setTypeface(styler.b());
        binding.d.setTypeface(styler.e());
    }

    public void initBinding(AttributeSet attrs) {
        // Attaches the inflated layout to this view; attrs is not read.
        binding = z2.d(inflater, this, true);
    }

    public void setTextWithPrice(String title, double updatedPrice) {
        binding.c_3.setText(title);
        // The primitive double is boxed into a Double to match the formatter's parameter, the same
        // one GiftPreviewItem uses for its amount.
        binding.d.setText(String.format("%s%s", getContext().getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(getContext(), Double.valueOf(updatedPrice))));
        applyFonts();
    }

    public GiftPurchaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public GiftPurchaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
