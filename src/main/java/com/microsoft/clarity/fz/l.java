/*
 * Lists the user's saved cards in a code-built scrolling column and offers an add button. Cards
 * are fetched on view creation. Each response rebuilds the list container from scratch. The add
 * button opens AddCreditCardBottomSheet. A card entered there is sent to the server, and on
 * success the sheet is dismissed and the list fetched again. The mode argument, read on each row
 * build, decides whether rows report taps to a host activity implementing b.
 */
package com.microsoft.clarity.fz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.bottomsheets.AddCreditCardBottomSheet;
import il.co.ellevia.buyme.components.GiftPaymentOptionView;
import il.co.ellevia.buyme.entities.creditcard.CreditCard;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;
import okhttp3.Call;

/**
 * The user's saved cards, with "add a card". Mode 1 (my payment means) only lists them; mode 2
 * (choose a card) hands the tapped card to the host, a {@link b}.
 */
public class l extends com.microsoft.clarity.vy.a {

    /**
     * The key under which the mode is kept in the fragment's arguments.
     */
    private static final String ARG_MODE = "mode";

    /**
     * The container the rows go into. It is null whenever the view does not exist, which is what
     * the fetch callback checks before it touches anything.
     */
    private LinearLayout list;

    /**
     * The mode goes into the arguments Bundle rather than a field, so it is restored with the
     * fragment after recreation.
     */
    public static l C4(int mode) {
        l fragment = new l();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        Button add = new Button(requireContext());
        add.setId(R.id.saved_cards_add);
        add.setText(R.string.payment_add_credit_card);
        add.setOnClickListener(v -> showAddCard());
        root.addView(add);
        // The whole column, cards and button, scrolls together.
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(root);
        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches on every view creation, so a recreated view gets a fresh list.
        loadCards();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so a fetch answered after the view is gone returns early instead of adding rows
        // to a detached container.
        list = null;
    }

    private void loadCards() {
        t1.getUserCreditCards(new com.microsoft.clarity.vz.e(getContext(), true) {
            @Override
            public void j(Call call, String response) {
                super.j(call, response);
                // A null or empty response parses to null and is handled by the guard below.
                UserCreditCard[] cards = new Gson().fromJson(response, UserCreditCard[].class);
                if (list == null || cards == null) {
                    return;
                }
                // Clears the old rows first, so fetching again, as after adding a card, replaces
                // the list instead of adding duplicates.
                list.removeAllViews();
                for (UserCreditCard card : cards) {
                    list.addView(row(card));
                }
            }
        });
    }

    private View row(UserCreditCard card) {
        GiftPaymentOptionView row = new GiftPaymentOptionView(requireContext());
        // The mask is placed into a format string; the card type is passed along with it. The
        // checkbox is hidden because these rows only list or pick.
        row.setContent(getString(R.string.payment_credit_card_mask, card.getMask()), card.getType(), 0);
        row.setCheckboxGone(true);
        // Rows are clickable only in mode 2 and only when the hosting activity implements b.
        // Otherwise, including mode 1, taps do nothing.
        if (requireArguments().getInt(ARG_MODE) == 2 && getActivity() instanceof b) {
            // The lambda fetches the activity at tap time and hands over the card this row was
            // built for.
            row.setOnClickListener(v -> ((b) getActivity()).Z(card));
        }
        return row;
    }

    private void showAddCard() {
        // A new sheet with a new listener is made on every tap of the add button.
        AddCreditCardBottomSheet sheet = new AddCreditCardBottomSheet();
        sheet.setListener(new AddCreditCardBottomSheet.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onCardAdded(@NonNull CreditCard newCreditCard) {
                // The card entered in the sheet is sent as is; the sheet stays open until the
                // callback's j runs.
                t1.addCreditCard(newCreditCard, new com.microsoft.clarity.vz.e(getContext(), true) {
                    @Override
                    public void j(Call call, String response) {
                        super.j(call, response);
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved when the response arrives.
                        sheet.dismissAllowingStateLoss();
                        // Fetches the list again so the new card appears; the earlier rows are
                        // cleared inside that callback.
                        loadCards();
                    }
                });
            }
        });
        // Shown on the child fragment manager under the sheet's own tag.
        sheet.show(getChildFragmentManager(), AddCreditCardBottomSheet.Companion.sheetTag());
    }
}
