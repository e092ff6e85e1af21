/*
 * Shows each logo of a recommended category in its own ImageView, loaded by Glide from the item's
 * logo URL. As a ListAdapter it takes whole lists through submitList, and SAME decides which rows
 * are kept, moved or rebound.
 */
package com.microsoft.clarity.wx;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Objects;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategoryLogoItem;

/** The logos of a recommended category, in a horizontal strip. */
public class d extends ListAdapter<RecommendedCategoryLogoItem, d.a> {

    static class a extends RecyclerView.ViewHolder {
        final ImageView logo;

        a(ImageView logo) {
            super(logo);
            this.logo = logo;
        }
    }

    private static final DiffUtil.ItemCallback<RecommendedCategoryLogoItem> SAME =
            new DiffUtil.ItemCallback<RecommendedCategoryLogoItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull RecommendedCategoryLogoItem o, @NonNull RecommendedCategoryLogoItem n) {
                    // Rows are matched by logo URL alone, so a logo keeps its row in a new list as
                    // long as its URL is unchanged.
                    return Objects.equals(o.getLogo(), n.getLogo());
                }

                @Override
                public boolean areContentsTheSame(@NonNull RecommendedCategoryLogoItem o, @NonNull RecommendedCategoryLogoItem n) {
                    // A row is rebound when its alt text changes, even though its URL stays the
                    // same.
                    return Objects.equals(o.getLogo(), n.getLogo()) && Objects.equals(o.getAltImage(), n.getAltImage());
                }
            };

    public d() {
        super(SAME);
    }

    @NonNull
    @Override
    public a onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast needs item_recommendation_logo to have an ImageView as its root; attachToRoot
        // false leaves adding the view to RecyclerView.
        return new a((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation_logo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull a holder, int position) {
        RecommendedCategoryLogoItem item = getItem(position);
        // The alt text becomes the description that accessibility services read for the logo.
        holder.logo.setContentDescription(item.getAltImage());
        Glide.with(holder.logo).load(item.getLogo()).into(holder.logo);
    }
}
