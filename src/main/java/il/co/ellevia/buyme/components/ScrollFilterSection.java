/*
 * Shows a titled, horizontally scrolling row of toggle buttons built from a list of KeyValuePair
 * entries and tracks which ones are selected. setFilterOptions or setFilterItems must run after
 * construction to bind the list. The outer view and its FilterAdapter hold the same list object,
 * so the selection flags that button clicks flip are the ones getSelectedItems later reads. Each
 * click updates the flags, refreshes the changed rows, and passes the selected keys, with
 * categoryId, to com.microsoft.clarity.uz.a.i and then to any registered OnElementClickedListener.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.annotation.LayoutRes;
import com.microsoft.clarity.oy.n2;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.common.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class ScrollFilterSection extends LinearLayout {

    private n2 binding;

    private a fonts;
    private LayoutInflater inflater;
    /**
     * Assigned only by setFilterItems and handed by reference to the adapter, so it is null until
     * that call.
     */
    private List<KeyValuePair> items;
    /**
     * Read by the click handler on every press, so a later setFilterItems call with a different
     * flag changes how later clicks behave.
     */
    private boolean singleSelect;
    /**
     * Passed unchanged to com.microsoft.clarity.uz.a.i on each click, and may still be null if
     * setCategoryId was never called.
     */
    private Integer categoryId;
    private OnElementClickedListener elementClickedListener;

    public ScrollFilterSection(Context context) {
        super(context);

        // The inflater must be set before initViews, which passes it to n2.d. In the layout editor
        // initViews is skipped, so binding stays null there.
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(null);
        }
    }

    /**
     * Uses R.layout.app_filter_button as the row layout. Any layout given to setFilterItems must
     * contain a view with id filterButton that casts to Button, because FilterViewHolder looks it
     * up.
     */
    public void setFilterOptions(String title, boolean singleSelect, List<KeyValuePair> items) {
        setFilterItems(title, singleSelect, items, R.layout.app_filter_button);
    }

    public void setFilterItems(String title, boolean singleSelect, List<KeyValuePair> items, @LayoutRes int itemLayoutRes) {
        this.singleSelect = singleSelect;
        this.items = items;

        // A fresh horizontal layout manager and adapter are built on each call, so calling again
        // replaces the previous list instead of merging with it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.b.setLayoutManager(layoutManager);

        FilterAdapter adapter = new FilterAdapter(items, getContext(), itemLayoutRes);
        binding.b.setAdapter(adapter);

        setTitle(title);
    }

    public void setBackgroundColorRes(int colorRes) {
        binding.b.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void initViews(AttributeSet attrs) {
        fonts = new a(getContext());
        binding = n2.d(inflater, this, true);
        binding.c_3.setTypeface(fonts.b());
    }

    /**
     * Walks the list in order and keeps the entries whose flag is set, so the result follows the
     * original order. items is assigned only by setFilterItems, which must run first.
     */
    public List<KeyValuePair> getSelectedItems() {
        List<KeyValuePair> selectedItems = new ArrayList<>();

        for (KeyValuePair item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setOnElementClickedListener(OnElementClickedListener elementClickedListener) {
        this.elementClickedListener = elementClickedListener;
    }

    /**
     * A null title hides the title with GONE, so it takes no space, while an empty string still
     * shows it. The typeface is applied again on every call.
     */
    public void setTitle(String title) {
        if (title == null) {
            binding.c_3.setVisibility(GONE);
        }
        else {
            binding.c_3.setText(title);
            binding.c_3.setVisibility(VISIBLE);
        }

        binding.c_3.setTypeface(fonts.b());
    }

    public ScrollFilterSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }

    public ScrollFilterSection(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            initViews(attrs);
        }
    }



    /**
     * Receives the keys of every selected entry, in list order, after each click. An empty list
     * means the click cleared the last selection.
     */
    public interface OnElementClickedListener {
        void onElementClicked(ArrayList<Integer> selectedIds);
    }



    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        List<KeyValuePair> items;
        a fonts;
        int itemLayoutRes;

        public FilterAdapter(List<KeyValuePair> items, Context context, @LayoutRes int itemLayoutRes) {
            this.items = items;
            this.fonts = new a(context);
            this.itemLayoutRes = itemLayoutRes;
        }

        /**
         * The selected state is drawn from the item's flag on every bind. The item itself is
         * stored as the button tag, so the click handler reaches it without looking up a position.
         */
        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            final KeyValuePair item = items.get(position);
            holder.button.setText(item.toString());
            holder.button.setTag(item);
            holder.button.setSelected(item.isSelected());
            holder.button.setTypeface(fonts.e());
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            protected Button button;

            public FilterViewHolder(View itemView) {
                super(itemView);
                button = (Button) itemView.findViewById(R.id.filterButton);
                // The listener is attached once per view holder. Because the tag is rebound on
                // each bind, a recycled button acts on the item it currently shows.
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KeyValuePair tag = (KeyValuePair)v.getTag();

                        // In single-select mode, clear any other selection first
                        if (singleSelect && !tag.isSelected()) {
                            // Each cleared row is refreshed with notifyItemChanged so its button
                            // redraws unselected. Example: with A selected, tapping B clears A
                            // here and then sets B below, leaving only B. Tapping the already
                            // selected B skips this loop and just deselects it, so single-select
                            // can end with nothing selected.
                            for (int i = 0; i < getItemCount(); i++) {
                                KeyValuePair item = items.get(i);
                                if (item.isSelected()) {
                                    item.setSelected(false);
                                    notifyItemChanged(i);
                                }
                            }
                        }

                        // Toggling after the clearing loop is what lets a second tap on the same
                        // button undo its selection in either mode.
                        tag.setSelected(!tag.isSelected());
                        getFilterAdapter().notifyItemChanged(getAdapterPosition());

                        // Collected after the toggle, so the keys reflect the new state.
                        ArrayList<Integer> selectedIds = new ArrayList<>();
                        for (KeyValuePair item : items) {
                            if (item.isSelected()) {
                                selectedIds.add(item.getKey());
                            }
                        }

                        // Called before the listener, with categoryId as last set through
                        // setCategoryId.
                        com.microsoft.clarity.uz.a.i(getContext(),
                                categoryId,
                                selectedIds);

                        if (elementClickedListener != null) {
                            elementClickedListener.onElementClicked(selectedIds);
                        }
                    }
                });
            }

            final FilterAdapter getFilterAdapter() {
                return FilterAdapter.this;
            }
        }
    }
}
