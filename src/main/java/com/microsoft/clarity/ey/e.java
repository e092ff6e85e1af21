/*
 * Shows a fixed list of info pages in a RecyclerView-backed pager. Each page model pairs a
 * drawable resource id with text, and the holder sets both on every bind. The activity passed in
 * is used only to get the inflater.
 */
package com.microsoft.clarity.ey;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import il.co.ellevia.buyme.R;

/**
 * Pages of the super-voucher info pager: each page shows one step's picture above its text.
 */
public class e extends RecyclerView.Adapter<e.b> {

    /** One page: a drawable resource and the text shown under it. */
    public static class a {
        /**
         * A drawable resource id, set with setImageResource on bind.
         */
        final int image;
        final String text;

        public a(int image, String text) {
            this.image = image;
            this.text = text;
        }
    }

    /**
     * Finds the page's image and text once per holder.
     */
    static class b extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        b(View view) {
            super(view);
            image = view.findViewById(R.id.super_voucher_info_page_image);
            text = view.findViewById(R.id.super_voucher_info_page_text);
        }
    }

    /**
     * Used only as the source of the LayoutInflater.
     */
    private final Activity activity;
    private final List<a> pages;

    public e(Activity activity, List<a> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @NonNull
    @Override
    public b onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new b(LayoutInflater.from(activity).inflate(R.layout.item_super_voucher_info_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull b holder, int position) {
        // Both views are set on every bind, so a reused page never keeps the last page's picture
        // or text.
        a page = pages.get(position);
        holder.image.setImageResource(page.image);
        holder.text.setText(page.text);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
