package com.microsoft.clarity.py;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A title, a message and two buttons. The button with the first text reports i, the other g,
 * each with the request code and data the dialog was made with. The answer goes to the
 * listener set with t4, else to the parent fragment or activity when it implements {@link a}.
 */
public class r2 extends DialogFragment {

    public static final String g2 = "r2";

    private static final String ARG_REQUEST_CODE = "request_code";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_DATA = "data";

    /** The host's answer to the dialog. */
    public interface a {
        /** The second button was pressed. */
        void g(int requestCode, Parcelable data);

        /** The first button was pressed. */
        void i(int requestCode, Parcelable data);
    }

    /** A listener that is also told when the dialog is closed without an answer. */
    public interface b extends a {
        void a();
    }

    private b listener;

    public static r2 q4(int requestCode, String title, String message, String positiveText,
                        String negativeText, Parcelable data) {
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        args.putParcelable(ARG_DATA, data);
        r2 dialog = new r2();
        dialog.setArguments(args);
        return dialog;
    }

    public void t4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        Parcelable data = args.getParcelable(ARG_DATA);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), (d, which) -> {
                    a host = host();
                    if (host != null) {
                        host.i(requestCode, data);
                    }
                })
                .setNegativeButton(args.getString(ARG_NEGATIVE), (d, which) -> {
                    a host = host();
                    if (host != null) {
                        host.g(requestCode, data);
                    }
                });
        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.a();
        }
    }

    private a host() {
        if (listener != null) {
            return listener;
        }
        if (getParentFragment() instanceof a) {
            return (a) getParentFragment();
        }
        if (getActivity() instanceof a) {
            return (a) getActivity();
        }
        return null;
    }
}
