package com.microsoft.clarity.xx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.gifts.Region;

/**
 * Region check boxes of the gift filter. A row is checked while its id is among the selected ids;
 * a tap toggles it and hands every checked region to the listener.
 */
public class b extends RecyclerView.Adapter<b.c> {

    /** Told the checked regions after each tap. */
    public interface a {
        void a(List<Region> checkedRegions);
    }

    static class c extends RecyclerView.ViewHolder {
        final CheckBox box;

        c(CheckBox box) {
            super(box);
            this.box = box;
        }
    }

    private final Context context;
    private final List<Region> regions;
    private List<Integer> selectedIds;
    private final a listener;

    public b(Context context, List<Region> regions, List<Integer> selectedIds, a listener) {
        this.context = context;
        this.regions = regions;
        this.selectedIds = selectedIds == null ? new ArrayList<>() : new ArrayList<>(selectedIds);
        this.listener = listener;
    }

    /** Replaces the selected ids; the caller refreshes the rows. */
    public void q(List<Integer> ids) {
        selectedIds = new ArrayList<>(ids);
    }

    /** The regions shown, in row order. */
    public List<Region> o() {
        return regions;
    }

    /** Adds a row at the top. */
    public void e(Region region) {
        regions.add(0, region);
        notifyItemInserted(0);
    }

    @NonNull
    @Override
    public c onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new c((CheckBox) LayoutInflater.from(context).inflate(R.layout.item_region_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull c holder, int position) {
        Region region = regions.get(position);
        holder.box.setText(region.getName());
        holder.box.setChecked(selectedIds.contains(region.getId()));
        holder.box.setOnClickListener(v -> {
            if (holder.box.isChecked()) {
                selectedIds.add(region.getId());
            } else {
                selectedIds.remove(region.getId());
            }
            List<Region> checked = new ArrayList<>();
            for (Region r : regions) {
                if (selectedIds.contains(r.getId())) {
                    checked.add(r);
                }
            }
            listener.a(checked);
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }
}
