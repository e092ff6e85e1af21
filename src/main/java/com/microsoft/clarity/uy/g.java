/*
 * Store-code step. f() reads the trimmed input into code and shows the error when it is empty. h()
 * passes only a non-empty code, and d() puts it under "store_code". No format check is done here.
 */
package com.microsoft.clarity.uy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import il.co.ellevia.buyme.R;

/** Store-code step: the code the store's cashier gives, which the server checks. */
public class g extends a {

    public static final String z1 = "g";

    private EditText input;
    private TextView error;
    private String code;

    public static g U3() {
        return new g();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acquire_store_code, container, false);
        input = view.findViewById(R.id.acquire_store_code_input);
        error = view.findViewById(R.id.acquire_store_code_error);
        return view;
    }

    @Override
    public void f() {
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and the error
        // shows.
        code = input.getText().toString().trim();
        error.setVisibility(TextUtils.isEmpty(code) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean h() {
        // Before f() has run, code is null; TextUtils.isEmpty(null) is true, so the step blocks.
        return !TextUtils.isEmpty(code);
    }

    @Override
    public Bundle d() {
        Bundle result = new Bundle();
        // Holds the code f() read; call only after h() has passed.
        result.putString("store_code", code);
        return result;
    }
}
