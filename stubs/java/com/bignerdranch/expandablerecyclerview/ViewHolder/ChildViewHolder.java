// Stand-in for ChildViewHolder of com.bignerdranch.android:expandablerecyclerview (served 2.1.1 needs the old support RecyclerView).
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
