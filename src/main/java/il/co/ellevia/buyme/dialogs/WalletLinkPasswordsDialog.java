/*
 * A dialog that asks the user for either one link or one or two codes. It checks that each visible
 * field is non-empty, sends the values in a login request, and passes the parsed JSON response to
 * a LinkResultListener. newInstance packs the inputs into the fragment arguments, onCreate unpacks
 * them, and onCreateDialog builds the view, picks the fields from whether codes is null, and wires
 * the submit and close buttons. Responses are dropped and the dialog stays open unless
 * setResultListener was called first.
 */
package il.co.ellevia.buyme.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import com.microsoft.clarity.mw.g;
import com.google.gson.Gson;
import com.microsoft.clarity.oy.j4;
import com.microsoft.clarity.py.b;
import com.microsoft.clarity.vz.e;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.Codes;
import il.co.ellevia.buyme.entities.purchase.CodesLoginResponse;
import il.co.ellevia.buyme.entities.purchase.LinkLoginResponse;

public class WalletLinkPasswordsDialog extends b {

    /**
     * Class.toString() adds a "class " prefix to the full class name, so this tag is not the bare
     * name.
     */
    public static String TAG = WalletLinkPasswordsDialog.class.toString();

    private static final String ARG_CODES = "arg_codes";
    private static final String ARG_WEBTOKEN = "arg_webtoken";
    private static final String ARG_HINT = "arg_hint";
    private static final String ARG_ID = "arg_id";


    private Codes codes;

    private String webToken;

    private String hint;

    /**
     * Null means no id was given; onCreate reads an absent or -1 argument as null.
     */
    private Integer itemId;

    private LinkResultListener resultListener;

    private j4 binding;

    /**
     * putInt unboxes itemId, so a null id throws NullPointerException here. An id of -1 comes back
     * as null in onCreate.
     */
    public static WalletLinkPasswordsDialog newInstance(Integer itemId, String hint, Codes codes, String webToken) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CODES, codes);
        args.putString(ARG_WEBTOKEN, webToken);
        args.putString(ARG_HINT, hint);
        args.putInt(ARG_ID, itemId);

        WalletLinkPasswordsDialog fragment = new WalletLinkPasswordsDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codes = getArguments().getParcelable(ARG_CODES);
        webToken = getArguments().getString(ARG_WEBTOKEN);
        hint = getArguments().getString(ARG_HINT);
        // An id that really is -1 cannot be told apart from a missing one: both end up null.
        itemId = getArguments().getInt(ARG_ID, -1);
        if (itemId == -1) itemId = null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        binding = j4.c(getLayoutInflater());
        View _view = binding.getRoot();

        // The dialog is kept in U1 so the close handler can pass it to h4, and it is the value
        // returned at the end.
        U1 = new Dialog(requireContext());

        U1.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The root view, true and the shown dialog go to h4; the close handler makes the
                // same call with false.
                WalletLinkPasswordsDialog.this.onShowDialog(_view, dialog);
            }
        });

        // This step needs binding, so it must come after the inflate above. It also needs codes
        // and hint, which onCreate has already set because the fragment lifecycle runs onCreate
        // before onCreateDialog.
        updateFieldVisibility();

        binding.i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletLinkPasswordsDialog.this.onSubmitClicked(v);
            }
        });
        binding.i.setVisibility(View.VISIBLE);

        binding.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletLinkPasswordsDialog.this.onCloseClicked(_view, v);
            }
        });
        binding.b.setVisibility(View.VISIBLE);

        f4(_view);
        e4(_view);

        return this.U1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Once the view is gone, no code should touch binding. The response callbacks below never
        // read it.
        this.binding = null;
    }

    @Override
    protected void f4(View view) {
        super.f4(view);

        binding.k.setTypeface(X1.b());
        binding.i.setTypeface(X1.b());
    }

    private void onShowDialog(View v, DialogInterface dialog) {
        h4(v, true, dialog);
    }

    private void onCloseClicked(View v, View closeButton) {
        // h4 runs before the listener, so onClose is still called when no listener is set it is
        // simply skipped.
        h4(v, false, U1);

        if (resultListener != null) {
            resultListener.onClose();
        }
    }

    private void onSubmitClicked(View v) {
        if (validateInputs()) {
            hideKeyboardAndSubmit();
        }
    }

    /**
     * With double codes, all four views d, f, g and h show, and d and f take the two field titles.
     * With a single code, only d and g show. With no codes, d and g show, and d holds hint, or the
     * default string when hint is null or empty.
     */
    private void updateFieldVisibility() {
        if (codes != null) {
            // show codes inputs
            if (codes.isDoubleCode()) {
                binding.d.setText(codes.getFieldTitle1());
                binding.f.setText(codes.getFieldTitle2());
                binding.d.setVisibility(View.VISIBLE);
                binding.f.setVisibility(View.VISIBLE);

                binding.g.setVisibility(View.VISIBLE);
                binding.h.setVisibility(View.VISIBLE);
            } else {
                binding.d.setText(codes.getFieldTitle1());
                binding.d.setVisibility(View.VISIBLE);
                binding.f.setVisibility(View.GONE);

                binding.g.setVisibility(View.VISIBLE);
                binding.h.setVisibility(View.GONE);
            }
        } else {
            // show link input
            binding.d.setText(TextUtils.isEmpty(hint) ? getString(R.string.app_link_restricted_input_hint_default) : hint);
            binding.d.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.GONE);

            binding.g.setVisibility(View.VISIBLE);
            binding.h.setVisibility(View.GONE);
        }
    }

    /**
     * Only visible fields are checked, g before h. The method returns false at the first field
     * whose a() call fails, so h's empty-field message appears only after g passes.
     */
    private boolean validateInputs() {
        if (binding.g.getVisibility() == View.VISIBLE) {
            g nameValidator = new g(binding.g);
            nameValidator.b(new com.microsoft.clarity.ow.g(T1, getString(R.string.app_link_restricted_input_field_empty)));

            if (!nameValidator.a()) return false;
        }

        if (binding.h.getVisibility() == View.VISIBLE) {
            g nameValidator = new g(binding.h);
            nameValidator.b(new com.microsoft.clarity.ow.g(T1, getString(R.string.app_link_restricted_input_field_empty)));

            if (!nameValidator.a()) return false;
        }

        return true;
    }

    private void hideKeyboardAndSubmit() {
        // A false return from hideSoftInputFromWindow covers both a keyboard that was not shown
        // and a request that was refused. In both cases the else branch below submits directly, so
        // the request is sent only once.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = requireActivity().getCurrentFocus();
        // when the keyboard is hidden, submission happens from the result callback
        if (view == null || !imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // With a null handler, onReceiveResult runs on a binder thread. Posting to the
                // main looper moves the submit, and the view reads it makes, onto the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    submit();
                });
            }

            private void submit() {
                // This branches on codes in the same way as the direct path below, so both paths
                // send the same request.
                if (codes == null) {
                    submitLink(WalletLinkPasswordsDialog.this);
                } else {
                    submitCodes(WalletLinkPasswordsDialog.this);
                }
            }
        })) {
            // Reached when no view holds focus or the hide request returns false. When it returns true, submission is
            // left to the receiver above.
            if (codes == null) {
                // submit link immediately
                submitLinkLogin();
            } else {
                // submit codes immediately
                submitCodesLogin();
            }
        }
    }

    private static void submitLink(WalletLinkPasswordsDialog dialog) {
        dialog.submitLinkLogin();
    }

    private static void submitCodes(WalletLinkPasswordsDialog dialog) {
        dialog.submitCodesLogin();
    }

    private void submitCodesLogin() {
        // Both fields are read and trimmed even when h is hidden for a single code, so h's current
        // text is always sent as the second value. This method is only reached when codes is
        // non-null.
        String link = binding.g.getText().toString().trim();
        String link2 = binding.h.getText().toString().trim();

        W1.j1(itemId, codes.getParentSystem(), codes.getSubSystem(), link, link2, new e(getContext()) {
            @Override
            public void j(okhttp3.Call request, String result) {
                // super.j runs before parsing. Gson returns null for a null result string, so the
                // listener can receive a null response.
                super.j(request, result);

                CodesLoginResponse res = new Gson().fromJson(result, CodesLoginResponse.class);

                if (resultListener != null) {
                    resultListener.onCodesLogin(res);
                    // dismiss sits inside the listener check, so without a listener the dialog
                    // stays on screen after the request completes.
                    WalletLinkPasswordsDialog.this.dismiss();
                }
            }
        });
    }

    private void submitLinkLogin() {
        String link = binding.g.getText().toString().trim();

        // The link request sends only field g together with the webToken from the arguments;
        // itemId is not used here.
        W1.k1(link, this.webToken, new e(getContext()) {
            @Override
            public void j(okhttp3.Call request, String result) {
                super.j(request, result);

                LinkLoginResponse res = new Gson().fromJson(result, LinkLoginResponse.class);
                if (resultListener != null) {
                    resultListener.onLinkLogin(res);
                    WalletLinkPasswordsDialog.this.dismiss();
                }
            }
        });
    }

    public void setResultListener(LinkResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * onLinkLogin and onCodesLogin each receive the parsed body of their request, and the dialog
     * dismisses itself right after. onClose fires from the close button.
     */
    public interface LinkResultListener {
        void onLinkLogin(LinkLoginResponse response);
        void onCodesLogin(CodesLoginResponse response);
        void onClose();
    }

}
