/*
 * The amount step parses its field on each call to h and d. h refuses any total of 0 or less, and
 * d hands the parsed total on as an int under "total_param".
 */
package com.microsoft.clarity.yy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import il.co.ellevia.buyme.R;

/** Step of a new group gift: the target amount, a whole number of shekels above 0. */
public class t extends u {

    private EditText amount;

    public static t b4() {
        return new t();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_amount, container, false);
        amount = view.findViewById(R.id.group_step_amount);
        return view;
    }

    private int total() {
        try {
            // Empty, decimal or out-of-int-range text throws and counts as 0, so "12.5" fails h.
            // "-3" parses and is then refused by the <= 0 check.
            return Integer.parseInt(amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean h() {
        if (total() <= 0) {
            amount.setError(getString(R.string.group_amount_empty));
            return false;
        }
        return true;
    }

    @Override
    public Bundle d() {
        Bundle bundle = new Bundle();
        bundle.putInt("total_param", total());
        return bundle;
    }
}
