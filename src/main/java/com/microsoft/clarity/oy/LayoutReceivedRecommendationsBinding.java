/*
 * Binds the received-recommendations layout, which nests a recommendation card. The method a finds
 * the card's root view and hands it to LayoutRecommendationCardBinding.a, which binds the card's
 * own children. It then finds the title TextView and stores the nested binding alongside it.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.layout_received_recommendations.
 */
public final class LayoutReceivedRecommendationsBinding {

    private final LinearLayout rootView;
    public final LayoutRecommendationCardBinding b;
    public final TextView c;

    private LayoutReceivedRecommendationsBinding(LinearLayout rootView, LayoutRecommendationCardBinding b, TextView c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutReceivedRecommendationsBinding a(View rootView) {
        int id;
        missingId: {
            id = R.id.recommendation_card;
            View bView = rootView.findViewById(id);
            if (bView == null) {
                break missingId;
            }
            // The nested bind runs before the title lookup and throws its own exception if a card
            // child is missing, so such a failure names a card id rather than
            // recommendations_title. The nested bind also requires the card root to be a
            // LinearLayout.
            LayoutRecommendationCardBinding b = LayoutRecommendationCardBinding.a(bView);
            id = R.id.recommendations_title;
            TextView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            // The outer root must be a LinearLayout as well for this cast.
            return new LayoutReceivedRecommendationsBinding((LinearLayout) rootView, b, c);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
