/*
 * Tells that the group's purchase is complete, with fixed texts and a single OK button. The
 * runnable set with u4 runs whenever the dialog is dismissed, whether by OK, back or an outside
 * touch. The runnable is a plain field, so it has to be set again on a dialog the framework
 * rebuilds.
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

/** Tells that the group's purchase is complete; closing it runs the exit action (the group screen ends). */
public class v0 extends DialogFragment {

    public static final String e2 = "v0";

    private static final String ARG_GROUP_ID = "group_id";

    private Runnable onExit;

    public static v0 r4(int groupId) {
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_ID, groupId);
        v0 dialog = new v0();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Without this runnable, closing the dialog leaves the screen as it is.
     */
    public void u4(Runnable onExit) {
        this.onExit = onExit;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.group_completed_title)
                .setMessage(R.string.group_completed_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The single place that runs the exit, so every way of closing leads to it.
        super.onDismiss(dialog);
        if (onExit != null) {
            onExit.run();
        }
    }
}
