/*
 * Shows FAQ entries in a RecyclerView through ListAdapter, which diffs each submitted list against
 * the last one with DIFF and rebinds only the rows that changed. Each row sets its question and
 * answer text, hides the answer unless the item is expanded, and passes the bound item to
 * onItemClicked on a tap.
 */
package com.microsoft.clarity.px;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.faq.NewFaq;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Question rows of the FAQ screen. A row shows its answer only while the item is expanded; a tap
 * hands the item to the click callback.
 */
public class f extends ListAdapter<NewFaq, f.a> {

    /**
     * Looks up the question and answer views once per row view, so binding does no findViewById.
     */
    static class a extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        a(View view) {
            super(view);
            question = view.findViewById(R.id.faq_question);
            answer = view.findViewById(R.id.faq_answer);
        }
    }

    private static final DiffUtil.ItemCallback<NewFaq> DIFF = new DiffUtil.ItemCallback<NewFaq>() {
        @Override
        public boolean areItemsTheSame(@NonNull NewFaq oldItem, @NonNull NewFaq newItem) {
            // Rows match by id, and two items with null ids count as the same row.
            return oldItem.getId() == null ? newItem.getId() == null : oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull NewFaq oldItem, @NonNull NewFaq newItem) {
            // A matched row is rebound only when equals reports a difference, so an expand toggle
            // shows only if the submitted item differs from the old one by equals.
            return oldItem.equals(newItem);
        }
    };

    private final Function1<NewFaq, Unit> onItemClicked;

    public f(Function1<NewFaq, Unit> onItemClicked) {
        super(DIFF);
        this.onItemClicked = onItemClicked;
    }

    @NonNull
    @Override
    public a onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new a(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull a holder, int position) {
        NewFaq item = getItem(position);
        holder.question.setText(item.getQuestion());
        holder.answer.setText(item.getAnswer());
        // GONE also frees the answer's space, so a collapsed row keeps no room for it.
        holder.answer.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        // The listener is replaced at each bind, so a tap reports the item this holder last
        // showed.
        holder.itemView.setOnClickListener(v -> onItemClicked.invoke(item));
    }
}
