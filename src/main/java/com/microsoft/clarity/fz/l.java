package com.microsoft.clarity.fz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;

/**
 * The user's saved payment cards (GET user/cards), one row each. In mode 1 the cards are only
 * shown; in mode 2 a tapped card is handed to the hosting screen through {@link b#Z}.
 */
public class l extends Fragment {

    private static final String ARG_MODE = "arg_mode";

    private LinearLayout list;
    private TextView empty;

    public static l C4(int mode) {
        l fragment = new l();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_cards, container, false);
        list = view.findViewById(R.id.payment_cards_list);
        empty = view.findViewById(R.id.payment_cards_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new com.microsoft.clarity.vz.i(requireContext()).getUserCreditCards(new com.microsoft.clarity.vz.e(requireContext(), true) {
            @Override
            public void j(okhttp3.Call call, String response) {
                super.j(call, response);
                if (isAdded()) {
                    showCards(new Gson().fromJson(response, UserCreditCard[].class));
                }
            }
        });
    }

    private void showCards(UserCreditCard[] cards) {
        list.removeAllViews();
        empty.setVisibility(cards == null || cards.length == 0 ? View.VISIBLE : View.GONE);
        if (cards == null) {
            return;
        }
        boolean choosing = requireArguments().getInt(ARG_MODE) == 2;
        for (UserCreditCard card : cards) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_payment_card, list, false);
            row.setText(card.getMask() + "  " + card.getExpMonth() + "/" + card.getExpYear());
            if (choosing && getActivity() instanceof b) {
                row.setOnClickListener(v -> ((b) getActivity()).Z(card));
            }
            list.addView(row);
        }
    }
}
