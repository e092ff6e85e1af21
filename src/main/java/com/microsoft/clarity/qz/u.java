package com.microsoft.clarity.qz;

import android.content.Context;
import android.widget.EditText;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.gifts.MoneyRange;

/** Amount entry checks against a gift's money range. */
public final class u {

    private u() {
    }

    /**
     * Checks the whole amount typed in input (the currency sign and other non-digits are
     * ignored) against range's min and max; a missing bound is not checked. An empty field is
     * valid only when allowEmpty. With withMessage the result carries the reason of a failure.
     */
    public static b a(Context context, MoneyRange range, EditText input, boolean allowEmpty,
                      boolean withMessage) {
        String digits = input.getText().toString().replaceAll("[^0-9]", "");
        String message = null;
        if (digits.isEmpty()) {
            if (!allowEmpty) {
                message = context.getString(R.string.amount_required);
            }
        } else {
            long amount;
            try {
                amount = Long.parseLong(digits);
            } catch (NumberFormatException e) {
                amount = Long.MAX_VALUE;
            }
            Integer min = range.getMin();
            Integer max = range.getMax();
            if (min != null && amount < min) {
                message = context.getString(R.string.amount_below_minimum, min);
            } else if (max != null && amount > max) {
                message = context.getString(R.string.amount_above_maximum, max);
            }
        }
        return new b(message == null, withMessage ? message : null);
    }

    /** A check's outcome: a() tells whether the amount is valid, c holds the reason if not. */
    public static final class b {
        private final boolean valid;
        public final String c;

        b(boolean valid, String message) {
            this.valid = valid;
            this.c = message;
        }

        public boolean a() {
            return valid;
        }
    }
}
