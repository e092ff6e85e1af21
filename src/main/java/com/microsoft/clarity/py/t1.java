/*
 * Tells that a gift is now in the wallet and asks whether to open it, with fixed texts and no
 * arguments. The listener set with q4 hears a() for the open button and b() for the later button.
 * It also hears b() for a cancel by back or an outside touch. A button press does not count as a
 * cancel, so each way of closing reports exactly one of a() and b().
 */
package com.microsoft.clarity.py;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import il.co.ellevia.buyme.R;

/** Tells that a gift is in the wallet and offers to open it. */
public class t1 extends DialogFragment {

    public static final String b2 = "t1";

    public interface a {
        /** Open the wallet was chosen. */
        void a();

        /** The dialog was closed without opening the wallet. */
        void b();
    }

    private a listener;

    public static t1 p4() {
        return new t1();
    }

    public void q4(a listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wallet_open_title)
                .setMessage(R.string.wallet_open_message)
                .setPositiveButton(R.string.wallet_open_button, (d, which) -> {
                    if (listener != null) {
                        listener.a();
                    }
                })
                .setNegativeButton(R.string.wallet_open_later, (d, which) -> {
                    // Later gives the same report as a cancel, so the host sees one answer for not
                    // opening.
                    if (listener != null) {
                        listener.b();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.b();
        }
    }
}
