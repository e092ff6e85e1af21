/*
 * Binds the recommendation card layout, and also serves as the nested binding used by
 * LayoutReceivedRecommendationsBinding. The method a finds an ImageView, a TextView, a plain
 * divider View and a RecyclerView under a LinearLayout root, in that order. It throws an exception
 * naming the first one that is absent.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_recommendation_card.
 */
public final class LayoutRecommendationCardBinding {

    private final LinearLayout rootView;
    public final ImageView b;
    public final TextView c;
    /**
     * Plain View, so the lookup accepts any view class under recommendation_divider.
     */
    public final View e;
    public final RecyclerView f;

    private LayoutRecommendationCardBinding(LinearLayout rootView, ImageView b, TextView c, View e, RecyclerView f) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When called from the nested bind, rootView is the view found under recommendation_card, so
     * these lookups search only that card's subtree, including the card view itself.
     */
    public static LayoutRecommendationCardBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.recommendation_image;
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.recommendation_title;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.recommendation_divider;
            View e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.recommendation_list;
            // Must be a RecyclerView or a subclass; another class under recommendation_list throws
            // ClassCastException.
            RecyclerView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            // The card root must be a LinearLayout; a card whose root is another layout type fails
            // here with ClassCastException.
            return new LayoutRecommendationCardBinding((LinearLayout) rootView, b, c, e, f);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
