/*
 * Backs a single-choice filter of voucher names. The constructor copies the map's keys once, in
 * the map's iteration order, and ignores the Integer values. Binding checks the row whose name
 * equals the stored selection. A tap only passes the name to the listener's J and leaves the
 * stored selection unchanged.
 */
package com.microsoft.clarity.cy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.microsoft.clarity.yz.t;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import il.co.ellevia.buyme.R;

/**
 * Single-choice list of voucher names (the map's keys, in its order). A row tap tells the listener
 * the row's name; p marks a name as the selected one and n gives it back.
 */
public class e extends RecyclerView.Adapter<e.a> {

    /**
     * Holds the row view itself, because the inflated row layout is the RadioButton.
     */
    static class a extends RecyclerView.ViewHolder {
        final RadioButton button;

        a(RadioButton button) {
            super(button);
            this.button = button;
        }
    }

    private final Context context;
    private final List<String> names;
    private final t<String> listener;
    /**
     * Starts null, and name.equals(null) is false, so no row is checked until p stores a name.
     */
    private String selected;

    public e(Context context, Map<String, Integer> vouchers, t<String> listener) {
        this.context = context;
        this.names = new ArrayList<>(vouchers.keySet());
        this.listener = listener;
    }

    public void p(String name) {
        selected = name;
    }

    public String n() {
        return selected;
    }

    @NonNull
    @Override
    public a onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast needs the root of item_voucher_filter to be a RadioButton; any other root type
        // throws ClassCastException here.
        return new a((RadioButton) LayoutInflater.from(context).inflate(R.layout.item_voucher_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull a holder, int position) {
        String name = names.get(position);
        holder.button.setText(name);
        holder.button.setChecked(name.equals(selected));
        holder.button.setOnClickListener(v -> listener.J(name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
