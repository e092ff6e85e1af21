/*
 * Shows a super voucher's balance out of its value, read from the SuperVoucherInfo packed by p4.
 * The runnable set with q4 runs on the open button; closing with the other button, back or an
 * outside touch runs nothing. The runnable is a plain field, not an argument, so it has to be set
 * again on a dialog the framework rebuilds.
 */
package com.microsoft.clarity.py;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.SuperVoucherInfo;

/** Shows a super voucher's balance and offers to open it. */
public class p1 extends DialogFragment {

    public static final String c2 = "p1";

    private static final String ARG_INFO = "info";

    private Runnable onOpen;

    public static p1 p4(SuperVoucherInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, info);
        p1 dialog = new p1();
        dialog.setArguments(args);
        return dialog;
    }

    /** Sets what the open button does (it also closes the dialog). */
    public void q4(Runnable onOpen) {
        this.onOpen = onOpen;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing info yields a null message, so the dialog shows only its title and buttons.
        SuperVoucherInfo info = requireArguments().getParcelable(ARG_INFO);
        // Formats both numbers the same way: 1500.0 gives "1,500" and 49.9 gives "49.9".
        DecimalFormat money = new DecimalFormat("#,##0.##");
        String message = info == null ? null : getString(R.string.super_voucher_balance,
                money.format(info.getBalance()), money.format(info.getValue()));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.super_voucher_title)
                .setMessage(message)
                .setPositiveButton(R.string.super_voucher_open, (d, which) -> {
                    // Without a runnable the open button only closes the dialog.
                    if (onOpen != null) {
                        onOpen.run();
                    }
                })
                .setNegativeButton(R.string.dialog_close, null)
                .create();
    }
}
