package com.microsoft.clarity.py;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A message with one button. */
public class x1 extends DialogFragment {

    public static final String e2 = "x1";

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";
    private static final String ARG_DISMISS_ON_CLICK = "dismiss_on_click";

    public interface a {
        /** The button was pressed. */
        void a();

        /** The dialog was closed. */
        void onDismiss();
    }

    private a listener;

    /** A message with an OK button that closes it. */
    public static x1 o4(String title, String message) {
        return p4(title, message, null, true);
    }

    /**
     * A message with a button of the given text (OK when null); the button closes the dialog
     * only when dismissOnClick.
     */
    public static x1 p4(String title, String message, String buttonText, boolean dismissOnClick) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        args.putBoolean(ARG_DISMISS_ON_CLICK, dismissOnClick);
        x1 dialog = new x1();
        dialog.setArguments(args);
        return dialog;
    }

    public void q4(a listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String button = args.getString(ARG_BUTTON);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(button != null ? button : getString(android.R.string.ok), null);
        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // The click is handled here rather than by the builder, which would always close.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) {
                listener.a();
            }
            if (args.getBoolean(ARG_DISMISS_ON_CLICK)) {
                dismiss();
            }
        }));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
