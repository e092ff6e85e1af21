/*
 * Builds an error dialog from the title, subtitle and button text packed by the nested factory.
 * The listener set with D4 hears the button through a() and every close through onClose(). The
 * listener is never cleared, so a button press reports a() and then onClose() when the dialog
 * closes.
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

/** An error with a title, a subtitle and a button (its text given, else "try again"). */
public class j2 extends DialogFragment {

    private static final String TAG = "j2";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_BUTTON = "button";

    /** Makes the dialog and names its tag. */
    public static final Factory d2 = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String a() {
            return TAG;
        }

        public j2 b(String title, String subtitle, String buttonText) {
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putString(ARG_SUBTITLE, subtitle);
            args.putString(ARG_BUTTON, buttonText);
            j2 dialog = new j2();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public interface b {
        /** The button was pressed. */
        void a();

        /** The dialog was closed. */
        void onClose();
    }

    private b listener;

    public void D4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Only a null text falls back to the standard try-again text; an empty string is used as
        // given.
        String button = args.getString(ARG_BUTTON);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_SUBTITLE))
                .setPositiveButton(button != null ? button : getString(R.string.dialog_try_again), (d, which) -> {
                    // A missing listener makes the button only close the dialog.
                    if (listener != null) {
                        listener.a();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on the button, back and outside touch alike, so onClose() follows every a().
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }
}
