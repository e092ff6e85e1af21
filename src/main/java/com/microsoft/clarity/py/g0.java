package com.microsoft.clarity.py;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.link.Event;
import il.co.ellevia.buyme.entities.purchase.link.VoucherFromLinkGenerateResponse;
import okhttp3.Call;

/**
 * Asks to take the gift chosen on a gift link (the link's onSelect message, or the standard one).
 * On yes it asks the server for the voucher of that gift and reports the answer (its token).
 */
public class g0 extends DialogFragment {

    private static final String TAG = "g0";
    private static final String ARG_GIFT_ID = "gift_id";
    private static final String ARG_LINK_ID = "link_id";
    private static final String ARG_IS_BOUND = "is_bound";
    private static final String ARG_WEB_TOKEN = "web_token";
    private static final String ARG_TOKEN = "token";
    private static final String ARG_EVENTS = "events";
    private static final String ARG_MESSAGE = "message";

    /** Makes the dialog and names its tag (the same as the static a() and b()). */
    public static final Factory a2 = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String a() {
            return g0.a();
        }

        public g0 b(int giftId, int linkId, boolean isBound, String webToken, String token,
                    List<Event> events, String onSelectMsg) {
            return g0.b(giftId, linkId, isBound, webToken, token, events, onSelectMsg);
        }
    }

    public interface b {
        /** The voucher was generated. */
        void a(VoucherFromLinkGenerateResponse response);
    }

    private b listener;

    public static String a() {
        return TAG;
    }

    /**
     * giftId is the chosen item of the link whose webToken is given; token is the link's login
     * token (null for an open link).
     */
    public static g0 b(int giftId, int linkId, boolean isBound, String webToken, String token,
                       List<Event> events, String onSelectMsg) {
        Bundle args = new Bundle();
        args.putInt(ARG_GIFT_ID, giftId);
        args.putInt(ARG_LINK_ID, linkId);
        args.putBoolean(ARG_IS_BOUND, isBound);
        args.putString(ARG_WEB_TOKEN, webToken);
        args.putString(ARG_TOKEN, token);
        args.putParcelableArrayList(ARG_EVENTS, events == null ? null : new ArrayList<>(events));
        args.putString(ARG_MESSAGE, onSelectMsg);
        g0 dialog = new g0();
        dialog.setArguments(args);
        return dialog;
    }

    public void v4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String message = args.getString(ARG_MESSAGE);
        return new AlertDialog.Builder(requireContext())
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.voucher_from_link_generate_message) : message)
                .setNegativeButton(R.string.back, null)
                .setPositiveButton(R.string.app_link_choose_text, (d, which) -> generate(args))
                .create();
    }

    private void generate(Bundle args) {
        b target = listener;
        new com.microsoft.clarity.vz.i(requireContext()).P(args.getString(ARG_WEB_TOKEN), args.getString(ARG_TOKEN),
                String.valueOf(args.getInt(ARG_GIFT_ID)), null, new com.microsoft.clarity.vz.e(requireContext()) {
                    @Override
                    public void j(Call call, String response) {
                        super.j(call, response);
                        if (target != null) {
                            target.a(new Gson().fromJson(response, VoucherFromLinkGenerateResponse.class));
                        }
                    }
                });
    }
}
