/*
 * Last step: it shows the supplier's name inside the confirm string. It takes no input, so f()
 * does nothing, h() never blocks continuing, and d() adds no keys to the flow's bundle.
 */
package com.microsoft.clarity.uy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import il.co.ellevia.buyme.R;

/** Confirmation step: names the store the code belongs to; the host redeems on continue. */
public class e extends a {

    private static final String ARG_NAME = "name";

    public static e R3(String supplierName) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, supplierName);
        e fragment = new e();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view is cast to TextView directly; this throws if the layout's root is
        // any other view type.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_acquire_confirm, container, false);
        view.setText(getString(R.string.acquire_confirm_store, requireArguments().getString(ARG_NAME)));
        return view;
    }

    @Override
    public void f() {
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public Bundle d() {
        // Returns an empty bundle, so merging it changes nothing in the flow's result.
        return new Bundle();
    }
}
