/*
 * Binds the activity_gift_to_select_from_institution layout, exposing a header Lottie animation, a
 * RecyclerView list, a continue TextView and a ProgressBar. a resolves them by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_gift_to_select_from_institution.
 */
public final class m0 {

    private final LinearLayout rootView;
    public final LottieAnimationView c_3;
    /**
     * RecyclerView under R.id.gifts_list; the binding sets no adapter or layout manager on it.
     */
    public final RecyclerView e;
    public final TextView b;
    /**
     * ProgressBar under R.id.loading_indicator; its visibility is left as the layout declares it.
     */
    public final ProgressBar d;

    private m0(LinearLayout rootView, LottieAnimationView c_3, RecyclerView e, TextView b, ProgressBar d) {
        this.rootView = rootView;
        this.c_3 = c_3;
        this.e = e;
        this.b = b;
        this.d = d;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static m0 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * Passing attachToParent true adds the root to parent right after inflation, and parent is
     * required in that case.
     */
    public static m0 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gift_to_select_from_institution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static m0 a(View rootView) {
        int id;
        missingId: {
            id = R.id.header_animation;
            LottieAnimationView c_3 = rootView.findViewById(id);
            if (c_3 == null) {
                break missingId;
            }
            id = R.id.gifts_list;
            // Ids such as continue_button are looked up only within rootView, so the same id name
            // in other layouts does not collide.
            RecyclerView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.loading_indicator;
            ProgressBar d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            // Reaching here means all four views exist; the cast then throws unless the root is a
            // LinearLayout.
            return new m0((LinearLayout) rootView, c_3, e, b, d);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
