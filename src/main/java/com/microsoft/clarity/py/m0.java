/*
 * Asks for confirmation before the group's collected money is taken, with fixed texts and no
 * arguments. The listener set with u4 hears a() for confirm and onDismiss() for every close, the
 * close after a confirm included, so a confirm is followed by onDismiss().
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

/** Asks the group's admin to confirm collecting the money paid so far. */
public class m0 extends DialogFragment {

    /**
     * The tag under which the dialog is shown.
     */
    public static final String b2 = "m0";

    public interface a {
        /** Collecting was confirmed. */
        void a();

        /** The dialog was closed. */
        void onDismiss();
    }

    private a listener;

    public static m0 t4() {
        return new m0();
    }

    /** Sets the listener; null stops further reports. */
    public void u4(a listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.group_collect_money_title)
                .setMessage(R.string.group_collect_money_message)
                .setPositiveButton(R.string.group_collect_money_confirm, (d, which) -> {
                    if (listener != null) {
                        listener.a();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Also runs after confirm, so a host that acts on a() gets onDismiss() next.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
