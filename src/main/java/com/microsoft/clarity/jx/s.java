package com.microsoft.clarity.jx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.brands.Region;

/**
 * Region check boxes of the brand filter. A row is checked while its id is among the selected ids;
 * a tap toggles it and hands every checked region to the listener.
 */
public class s extends RecyclerView.Adapter<s.b> {

    /** Told the checked regions after each tap. */
    public interface a {
        void a(List<Region> checkedRegions);
    }

    static class b extends RecyclerView.ViewHolder {
        final CheckBox box;

        b(CheckBox box) {
            super(box);
            this.box = box;
        }
    }

    private final Context context;
    private final List<Region> regions;
    private List<Integer> selectedIds;
    private final a listener;

    public s(Context context, List<Region> regions, List<Integer> selectedIds, a listener) {
        this.context = context;
        this.regions = regions;
        this.selectedIds = new ArrayList<>(selectedIds);
        this.listener = listener;
    }

    /** Replaces the selected ids; the caller refreshes the rows. */
    public void q(List<Integer> ids) {
        selectedIds = new ArrayList<>(ids);
    }

    @NonNull
    @Override
    public b onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new b((CheckBox) LayoutInflater.from(context).inflate(R.layout.item_region_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull b holder, int position) {
        Region region = regions.get(position);
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(region.getName());
        holder.box.setChecked(selectedIds.contains(region.getId()));
        holder.box.setOnClickListener(v -> {
            if (holder.box.isChecked()) {
                selectedIds.add(region.getId());
            } else {
                selectedIds.remove(Integer.valueOf(region.getId()));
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
