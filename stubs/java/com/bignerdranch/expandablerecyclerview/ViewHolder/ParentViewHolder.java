// Stand-in for ParentViewHolder of com.bignerdranch.android:expandablerecyclerview (served 2.1.1 needs the old support RecyclerView).
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A parent row; a click on it expands or collapses its children. */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** The adapter's side of a click: expand or collapse the parent at a position. */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener listener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (expanded) {
            listener.onParentListItemCollapsed(position);
        } else {
            listener.onParentListItemExpanded(position);
        }
    }
}
