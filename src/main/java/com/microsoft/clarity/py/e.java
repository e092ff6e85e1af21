/*
 * Builds a thanks dialog from arguments packed by the nested factory. The title, supplier name and
 * formatted amount, plus the code and redemption time when present, are joined line by line into
 * one message. A logo loaded with Glide is shown above the message when one is given. The listener
 * set with G4 hears the button through a() and closes through onDismiss(). The button handler
 * clears the listener before the dialog closes, so a button press is never also reported as a
 * plain close.
 */
package com.microsoft.clarity.py;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.Voucher;

/** Thanks after a gift was redeemed at a business: the business, the code and the amount. */
public class e extends DialogFragment {

    private static final String TAG = "e";
    private static final String ARG_VOUCHER = "voucher";
    private static final String ARG_LOGO = "logo";
    private static final String ARG_SUPPLIER = "supplier";
    private static final String ARG_REDEEMED_AT = "redeemed_at";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CODE = "code";
    private static final String ARG_AMOUNT = "amount";

    /** Makes the dialog and names its tag. */
    public static final a f2 = new a();

    public static final class a {
        private a() {
        }

        public String a() {
            return TAG;
        }

        /**
         * Every value goes into the arguments bundle so the dialog can rebuild itself when the
         * framework recreates the fragment; a null or empty logo, code or time just leaves that
         * part out.
         */
        public e b(Voucher voucher, String logo, String supplierName, String redeemedAt, String title,
                   String code, double amount) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_VOUCHER, voucher);
            args.putString(ARG_LOGO, logo);
            args.putString(ARG_SUPPLIER, supplierName);
            args.putString(ARG_REDEEMED_AT, redeemedAt);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_CODE, code);
            args.putDouble(ARG_AMOUNT, amount);
            e dialog = new e();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public interface b {
        /** Go on to the gift's summary was chosen. */
        void a();

        /** The dialog was closed. */
        void onDismiss();
    }

    private b listener;

    public void G4(b listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Each part goes through appendLine, so null or empty values leave no blank lines.
        StringBuilder message = new StringBuilder();
        appendLine(message, args.getString(ARG_TITLE));
        appendLine(message, args.getString(ARG_SUPPLIER));
        // The pattern "#,##0.##" groups thousands and keeps at most two decimals, dropping
        // trailing zeros: 1234.5 gives "1,234.5" and 100.0 gives "100", with the default locale's
        // symbols.
        appendLine(message, getString(R.string.redeem_thanks_amount,
                new DecimalFormat("#,##0.##").format(args.getDouble(ARG_AMOUNT))));
        if (!TextUtils.isEmpty(args.getString(ARG_CODE))) {
            appendLine(message, getString(R.string.redeem_thanks_code, args.getString(ARG_CODE)));
        }
        if (!TextUtils.isEmpty(args.getString(ARG_REDEEMED_AT))) {
            appendLine(message, getString(R.string.redeem_thanks_time, args.getString(ARG_REDEEMED_AT)));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.redeem_thanks_title)
                .setMessage(message.toString())
                .setPositiveButton(R.string.redeem_thanks_to_summary, (d, which) -> {
                    b current = listener;
                    // Reported once: the dismissal that follows is not a plain close.
                    listener = null;
                    if (current != null) {
                        current.a();
                    }
                });
        String logo = args.getString(ARG_LOGO);
        if (!TextUtils.isEmpty(logo)) {
            ImageView logoView = new ImageView(requireContext());
            // Keeps the logo's aspect ratio when its height is held to the maximum set below.
            logoView.setAdjustViewBounds(true);
            logoView.setMaxHeight(com.microsoft.clarity.qz.s.e(64));
            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(logo).into(logoView);
            builder.setView(logoView);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after every close, including the one after the positive button; by then that
        // handler has cleared the listener, so only closes without the button reach onDismiss().
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * A null or empty line is skipped, and a newline goes only between lines: "A", null, "B" gives
     * "A\nB".
     */
    private static void appendLine(StringBuilder text, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
