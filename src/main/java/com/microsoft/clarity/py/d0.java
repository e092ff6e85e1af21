package com.microsoft.clarity.py;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import il.co.ellevia.buyme.R;

/** Tells that a voucher was made from a gift link; its button goes on to the wallet. */
public class d0 extends DialogFragment {

    private static final String TAG = "d0";
    private static final String ARG_TEXT = "text";

    /** Makes the dialog and names its tag (the same as the static a() and b()). */
    public static final Factory a2 = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String a() {
            return d0.a();
        }

        public d0 b(String text) {
            return d0.b(text);
        }
    }

    public interface b {
        /** The button was pressed. */
        void a();
    }

    private b listener;

    public static String a() {
        return TAG;
    }

    /** The dialog with text as its message, or the standard message when text is empty. */
    public static d0 b(String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        d0 dialog = new d0();
        dialog.setArguments(args);
        return dialog;
    }

    public void r4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String text = requireArguments().getString(ARG_TEXT);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.voucher_from_link_created_title)
                .setMessage(TextUtils.isEmpty(text) ? getString(R.string.voucher_from_link_created_message) : text)
                .setPositiveButton(R.string.voucher_from_link_created_button, (d, which) -> {
                    if (listener != null) {
                        listener.a();
                    }
                })
                .create();
    }
}
