/*
 * Amount step. The balance given to V3 is kept in the arguments. f() parses the input and keeps it
 * only if it is more than 0 and at most that balance; otherwise it sets amount to null and shows
 * the error. h() tests amount for null, and d() puts it under "acquire_amount".
 */
package com.microsoft.clarity.uy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import il.co.ellevia.buyme.R;

/** Amount step: how much of the voucher's balance to redeem (more than 0, at most the balance). */
public class i extends a {

    public static final String z1 = "i";
    private static final String ARG_BALANCE = "balance";

    private EditText input;
    private TextView error;
    private Double amount;

    public static i V3(Double balance) {
        Bundle args = new Bundle();
        // With a null balance the key stays absent, and f() reads the default 0, so every amount
        // fails.
        if (balance != null) {
            args.putDouble(ARG_BALANCE, balance);
        }
        i fragment = new i();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acquire_amount, container, false);
        input = view.findViewById(R.id.acquire_amount_input);
        error = view.findViewById(R.id.acquire_amount_error);
        return view;
    }

    @Override
    public void f() {
        double balance = requireArguments().getDouble(ARG_BALANCE, 0);
        try {
            // "12.5" parses; "" and "abc" throw NumberFormatException and give null.
            amount = Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = null;
        }
        // With a balance of 100: "100" passes, while "100.01" and "0" fail.
        boolean valid = amount != null && amount > 0 && amount <= balance;
        if (!valid) {
            // A rejected value is cleared, so h() and d() never see it.
            amount = null;
        }
        error.setVisibility(valid ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean h() {
        return amount != null;
    }

    @Override
    public Bundle d() {
        Bundle result = new Bundle();
        // putDouble takes a primitive, so a null amount throws NullPointerException on unboxing;
        // call d() only after h() returns true.
        result.putDouble("acquire_amount", amount);
        return result;
    }
}
