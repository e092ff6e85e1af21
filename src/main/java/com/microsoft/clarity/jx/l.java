/*
 * Shows one card per brand in the list given to the constructor. Each card inflates
 * item_brand_card and shows the title, with the title also used as the logo's content description,
 * and the logo loaded through Glide. A tap reports the brand and its position to the listener set
 * with i. The adapter keeps the list it receives, not a copy, so the rows follow that list only
 * when the adapter is notified of changes.
 */
package com.microsoft.clarity.jx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.brands.Brand;

/**
 * Cards of the businesses that accept a received gift card (logo and name); a tap tells the
 * listener set with i which brand was chosen.
 */
public class l extends RecyclerView.Adapter<l.a> {

    /** Told the brand of a tapped card and its position. */
    public interface b {
        /**
         * position is the binding adapter position read at tap time, which is -1 when the card has
         * left the adapter.
         */
        void a(Brand item, int position);
    }

    /**
     * Both views are looked up once per inflated card and reused on every later bind.
     */
    static class a extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;

        a(View view) {
            super(view);
            logo = view.findViewById(R.id.brand_card_logo);
            title = view.findViewById(R.id.brand_card_title);
        }
    }

    private final List<Brand> brands;
    /**
     * Null until i is called, and taps are ignored until then.
     */
    private b listener;

    public l(List<Brand> brands) {
        this.brands = brands;
    }

    public void i(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public a onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new a(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull a holder, int position) {
        Brand brand = brands.get(position);
        holder.title.setText(brand.getTitle());
        holder.logo.setContentDescription(brand.getTitle());
        Glide.with(holder.logo).load(brand.getLogo()).into(holder.logo);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, so it stays correct after items move
                // without a rebind.
                listener.a(brand, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }
}
