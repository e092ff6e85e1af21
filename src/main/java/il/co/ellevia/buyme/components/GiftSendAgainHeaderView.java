/*
 * A RelativeLayout header for sending a gift again. It shows a title, a whole-number price, a
 * description and an extra line. The constructors inflate the layout through initBinding except in
 * edit mode. setTextWithPrice fills all four texts and then applies fonts, so typefaces are set
 * only once that method has run.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.r3;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;

public class GiftSendAgainHeaderView extends RelativeLayout {

    private r3 binding;
    private LayoutInflater inflater;

    public GiftSendAgainHeaderView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    /**
     * The price gets one typeface; the title, description and extra line share another.
     */
    private void applyFonts() {
        a styler = new a(getContext());
        binding.c_3.setTypeface(styler.b());
        binding.d.setTypeface(styler.e());
        binding.g.setTypeface(styler.b());
        binding.f.setTypeface(styler.b());
    }

    public void initBinding(AttributeSet attrs) {
        // The layout is attached to this view; attrs is not read.
        binding = r3.d(inflater, this, true);
    }

    public void setTextWithPrice(String title, int price, String description, String additionalText) {
        binding.c_3.setText(title);
        // Unlike GiftPurchaseHeaderView, the price is an int and goes through Integer.toString
        // with no amount formatter, so 150 becomes the nis_symbol string directly followed by
        // "150".
        binding.d.setText(getContext().getString(R.string.nis_symbol) + Integer.toString(price));
        binding.f.setText(description);
        binding.g.setText(additionalText);
        applyFonts();
    }

    public GiftSendAgainHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public GiftSendAgainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
