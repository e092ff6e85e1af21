package com.microsoft.clarity.gz;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of BestWishesFragment (destination bestWishesFragment of purchase_flow_others_nav):
 * step, the screen of the nested greeting flow to open (1 names, 2 event, 3 media, 4 message).
 */
public final class q implements NavArgs {

    private final int step;

    private q(int step) {
        this.step = step;
    }

    /** The arguments held by bundle; step defaults to 1, as in the graph. */
    @NonNull
    public static q fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(q.class.getClassLoader());
        return new q(bundle.getInt("step", 1));
    }

    /** The step to open. */
    public int c() {
        return step;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("step", step);
        return bundle;
    }
}
