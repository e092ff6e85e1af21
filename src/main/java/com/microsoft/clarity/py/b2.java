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

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.Link;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.purchase.VoucherType;

/**
 * A gift's greeting: to whom, the gift and the greeting text of a voucher, or the description
 * of a gift link. Its button goes on with the gift; in a preview (the sender's own greeting)
 * the button just closes. isNew (a gift opened for the first time) is kept with the arguments.
 */
public class b2 extends DialogFragment {

    private static final String TAG = "b2";
    private static final String ARG_GIFT = "gift";
    private static final String ARG_IS_NEW = "is_new";
    private static final String ARG_PREVIEW = "preview";

    /** Makes the dialog and names its tag (the same as the static a(), b() and c()). */
    public static final Factory h2 = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String a() {
            return b2.a();
        }

        public b2 b(Voucher voucher, boolean isNew) {
            return b2.b(voucher, isNew);
        }

        public b2 c(VoucherType gift, boolean isNew, boolean preview) {
            return b2.c(gift, isNew, preview);
        }
    }

    public interface b {
        /** The button was pressed. */
        void a();

        /** The dialog was closed. */
        void onDismiss();
    }

    private b listener;

    public static String a() {
        return TAG;
    }

    public static b2 b(Voucher voucher, boolean isNew) {
        return c(voucher, isNew, false);
    }

    /** The greeting of gift, a Voucher or a Link. */
    public static b2 c(VoucherType gift, boolean isNew, boolean preview) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GIFT, (Parcelable) gift);
        args.putBoolean(ARG_IS_NEW, isNew);
        args.putBoolean(ARG_PREVIEW, preview);
        b2 dialog = new b2();
        dialog.setArguments(args);
        return dialog;
    }

    public void E4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Parcelable gift = args.getParcelable(ARG_GIFT);
        String recipient = null;
        String title = null;
        String text = null;
        if (gift instanceof Voucher) {
            Voucher voucher = (Voucher) gift;
            recipient = voucher.getRecipientName();
            title = voucher.getTitle();
            text = voucher.getGreeting();
        } else if (gift instanceof Link) {
            Link link = (Link) gift;
            recipient = link.getRecipientName();
            title = link.getWorkplaceName();
            text = link.getDescription();
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            message.append(title);
        }
        if (!TextUtils.isEmpty(text)) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(TextUtils.isEmpty(recipient) ? getString(R.string.greeting_title)
                        : getString(R.string.greeting_to, recipient))
                .setMessage(message.toString())
                .setPositiveButton(args.getBoolean(ARG_PREVIEW) ? R.string.dialog_close : R.string.greeting_continue,
                        (d, which) -> {
                            b current = listener;
                            // Reported once: the dismissal that follows is not a plain close.
                            listener = null;
                            if (current != null) {
                                current.a();
                            }
                        });
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
