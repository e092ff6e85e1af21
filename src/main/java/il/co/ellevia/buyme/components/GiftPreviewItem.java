/*
 * A RelativeLayout that inflates its own layout into itself and then, through setGift, shows one
 * gift: an image and a logo loaded with Glide, a name line, an amount prefixed with the nis_symbol
 * string, and an optional discount badge. All three constructors follow the same path. Each takes
 * a LayoutInflater from the context and then calls initBinding, except when the view is rendered
 * by a layout editor. In that case binding stays null, and every other method assumes it was set.
 * setGift may be called again on a reused item because it clears earlier image requests before
 * starting new ones.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.microsoft.clarity.oy.s1;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.gifts.Gift;

public class GiftPreviewItem extends RelativeLayout {

    private s1 binding;
    private LayoutInflater inflater;

    public GiftPreviewItem(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(null);
        }
    }

    public void initBinding(AttributeSet attrs) {
        // Inflates with attach-to-root set to true, so the inflated layout becomes a child of this
        // view. attrs is accepted but not read.
        binding = s1.d(inflater, this, true);
    }

    public void clearBackground() {
        binding.getRoot().setBackground(null);
    }

    public void setGift(Gift gift, Double initialAmount, boolean usingQuantity, boolean shouldShowDiscountBadge) {

        a textStyler = new a(getContext());
        binding.e.setTypeface(textStyler.b());
        binding.f.setTypeface(textStyler.d());
        // Clearing a target cancels Glide's pending request for that view, so a reused item does
        // not load or keep the previous gift's image before the new one arrives.
        com.bumptech.glide.Glide.with(getContext()).clear(binding.d);
        com.bumptech.glide.Glide.with(getContext()).load(gift.getImage()).transition(new DrawableTransitionOptions().crossFade()).into(binding.d);
        binding.d.setContentDescription(gift.getImageAlt());
        com.bumptech.glide.Glide.with(getContext()).clear(binding.c_3);
        com.bumptech.glide.Glide.with(getContext()).load(gift.getLogo()).into(binding.c_3);
        // Without quantity only the name is shown. With quantity, the
        // app_buissness_gift_card_with_amount string is removed from the title and the rest is
        // trimmed and appended. For example, with name "N" and title "T W", where W equals that
        // string, the text becomes "N T".
        if(usingQuantity == false) {
            binding.e.setText(gift.getName());
        }
        else{
            String withAmount=getContext().getString(R.string.app_buissness_gift_card_with_amount);
            binding.e.setText(String.format("%s %s",gift.getName(),gift.getTitle().replace(withAmount,"").trim()));
        }
        // The symbol is placed directly before the formatted amount with no space between them.
        binding.f.setText(String.format("%s%s", getContext().getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(getContext(), initialAmount)));
        // GONE rather than INVISIBLE, so a hidden badge takes up no room in the layout.
        if (shouldShowDiscountBadge) {
            binding.b.setVisibility(View.VISIBLE);
        } else {
            binding.b.setVisibility(View.GONE);
        }
    }

    public GiftPreviewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }

    public GiftPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initBinding(attrs);
        }
    }
}
