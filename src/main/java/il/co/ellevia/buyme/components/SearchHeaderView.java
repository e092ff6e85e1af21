/*
 * Header row that shows a search result summary in binding.c_3 beside binding.b, whose click
 * handler the host supplies through setOnFilterButtonClicked. setTotalText picks the wording from
 * the result count and the search key, and may show or hide binding.b. The filterHidden flag set
 * by hideFilterButton keeps later setTotalText calls from making binding.b visible again.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.microsoft.clarity.oy.q3;
import com.microsoft.clarity.oz.d;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;

public class SearchHeaderView extends RelativeLayout {

    private q3 binding;
    private LayoutInflater inflater;
    /**
     * Once hideFilterButton sets this, nothing clears it, so binding.b stays hidden for the life
     * of this view.
     */
    private boolean filterHidden;

    public SearchHeaderView(Context context) {
        super(context);
        this.filterHidden = false;

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(null);
        }
    }

    /**
     * Builds a new a on each call and applies its e() typeface to both views. setTotalText calls
     * it again before changing the text.
     */
    private void updateTypefaces() {
        a textStyler = new a(getContext());
        binding.c_3.setTypeface(textStyler.e());
        binding.b.setTypeface(textStyler.e());
    }

    public void hideFilterButton() {
        filterHidden = true;
        binding.b.setVisibility(GONE);
    }

    public void initViews(AttributeSet attrs) {
        binding = q3.d(inflater, this, true);
        updateTypefaces();
    }

    public void setOnFilterButtonClicked(View.OnClickListener l) {
        binding.b.setOnClickListener(l);
    }

    public void setText(String text) {
        binding.c_3.setText(text);
    }

    public void setTotalText(int total, String searchKey) {
        updateTypefaces();

        if (!filterHidden) {
            binding.b.setVisibility(VISIBLE);
        }
        // Example: total 0 with key shoes gives the no-results message, then the for text, then
        // the key in bold quotes. htmlEncode escapes characters in the key so they show literally
        // rather than as markup. binding.b is made INVISIBLE here, which keeps its space, unlike
        // GONE.
        if (total == 0) {
            String message = getContext().getString(R.string.app_category_page_filter_no_results);
            if (!TextUtils.isEmpty(searchKey)) {
                message += " " + getContext().getString(R.string.app_category_page_filter_no_results_for) + " ";
                Spanned text = Html.fromHtml(message + "<b>\"" + TextUtils.htmlEncode(searchKey) + "\"</b>", 0);
                binding.c_3.setText(text);
                binding.b.setVisibility(INVISIBLE);
            } else {
                binding.c_3.setText(message);
            }
        } else if (total == 1) {
            binding.c_3.setText(getContext().getString(R.string.app_category_page_filter_one_results));
        } else {
            binding.c_3.setText(getContext().getString(R.string.app_category_page_filter_multi_results, Integer.toString(total)));
        }
    }

    public void setText(String text1, String text2) {
        d.a(binding.c_3, text1, text2);
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }
}
