// Stand-in for ExpandableRecyclerAdapter of com.bignerdranch.android:expandablerecyclerview (served 2.1.1 needs the old support RecyclerView).
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each parent of the list as a row, followed by its children's rows while it is expanded.
 * expandParent takes an index of the parent list; the listener gets adapter
 * positions.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** A parent in the shown rows, with its expanded state. */
    private static final class ParentRow {
        final ParentListItem item;
        boolean expanded;

        ParentRow(ParentListItem item) {
            this.item = item;
            this.expanded = item.isInitiallyExpanded();
        }
    }

    protected List<? extends ParentListItem> mParentItemList;
    private final List<Object> rows = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        for (ParentListItem parent : parentItemList) {
            ParentRow row = new ParentRow(parent);
            rows.add(row);
            if (row.expanded) {
                rows.addAll(parent.getChildItemList());
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ParentRow ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ParentRow) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(((ParentRow) row).expanded);
            onBindParentViewHolder(parentHolder, position, ((ParentRow) row).item);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    /** Expands the parent at an index of the parent list, if it is collapsed. */
    public void expandParent(int parentIndex) {
        expandRow(rowOfParent(parentIndex));
    }

    /** Shows parents added to the parent list at parentPositionStart, itemCount of them. */
    public void notifyParentItemRangeInserted(int parentPositionStart, int itemCount) {
        int start = parentPositionStart < countParentRows() ? rowOfParent(parentPositionStart) : rows.size();
        List<Object> inserted = new ArrayList<>();
        for (int i = parentPositionStart; i < parentPositionStart + itemCount; i++) {
            ParentRow row = new ParentRow(mParentItemList.get(i));
            inserted.add(row);
            if (row.expanded) {
                inserted.addAll(row.item.getChildItemList());
            }
        }
        rows.addAll(start, inserted);
        notifyItemRangeInserted(start, inserted.size());
    }

    private int countParentRows() {
        int count = 0;
        for (Object row : rows) {
            if (row instanceof ParentRow) {
                count++;
            }
        }
        return count;
    }

    /** The adapter position of the parent at an index of the parent list, or -1. */
    private int rowOfParent(int parentIndex) {
        int seen = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof ParentRow && ++seen == parentIndex) {
                return i;
            }
        }
        return -1;
    }

    private void expandRow(int position) {
        Object row = position >= 0 && position < rows.size() ? rows.get(position) : null;
        if (!(row instanceof ParentRow) || ((ParentRow) row).expanded) {
            return;
        }
        ParentRow parent = (ParentRow) row;
        parent.expanded = true;
        List<?> children = parent.item.getChildItemList();
        rows.addAll(position + 1, children);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemExpanded(position);
        }
    }

    private void collapseRow(int position) {
        Object row = position >= 0 && position < rows.size() ? rows.get(position) : null;
        if (!(row instanceof ParentRow) || !((ParentRow) row).expanded) {
            return;
        }
        ParentRow parent = (ParentRow) row;
        parent.expanded = false;
        int count = parent.item.getChildItemList().size();
        rows.subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemCollapsed(position);
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        expandRow(position);
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        collapseRow(position);
    }
}
