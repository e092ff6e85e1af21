package il.co.ellevia.buyme;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/** Navigation directions of purchase_flow_others_nav that carry arguments. */
public final class BookingActions {

    private BookingActions() {
    }

    /** To BestWishesFragment (action_global_bestWishesFragment), at step 1 unless set. */
    @NonNull
    public static BestWishes bestWishes() {
        return new BestWishes();
    }

    public static final class BestWishes implements NavDirections {

        private int step = 1;

        private BestWishes() {
        }

        /** The screen of the greeting flow to open (1 names, 2 event, 3 media, 4 message). */
        @NonNull
        public BestWishes setStep(int step) {
            this.step = step;
            return this;
        }

        public int getStep() {
            return step;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_bestWishesFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle arguments = new Bundle();
            arguments.putInt("step", step);
            return arguments;
        }
    }
}
