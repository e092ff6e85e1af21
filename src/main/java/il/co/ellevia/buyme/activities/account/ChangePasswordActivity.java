/*
 * Collects a new password twice, checks that the two entries match, and submits it together with
 * the verification token from the starting intent. start packs the token and a flow mode into
 * extras, and onCreate reads the token and wires the submit button. Submitting validates, reports
 * analytics, then calls sendPasswordChange. A response whose "success" is true launches
 * SmsVerifiedActivity, and any other outcome leaves the screen as it is.
 */
package il.co.ellevia.buyme.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.microsoft.clarity.oy.t2;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    /* MEMBERS */

    public static final String KEY_VERIFICATION_EXTRA = "key_verification_extra";
    public static final String KEY_MODE_EXTRA = "key_mode_extra";

    private t2 binding;

    /**
     * Read once in onCreate, null when the starter omitted the extra, and sent as is with the
     * request.
     */
    String verificationToken;


    private View.OnClickListener submitClickListener = this::onSubmitClicked;

    /* METHODS */

    private void onSubmitClicked(View view) {
        if (validatePasswords()) {
            // Fires only after validation passes and before the request is sent, so it counts
            // attempts rather than successful changes.
            cartManager.b("restore", "password_recovery_password_send", buildAnalyticsBundle());
            sendPasswordChange();
        }
    }

    private void sendPasswordChange() {
        // Sends the text of the first field; the second field serves only the match check.
        analyticsTracker.changePassword(verificationToken, binding.f.getText().toString(), new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                // Malformed JSON, a missing "success" key or a false value all end silently, with
                // no message to the user.
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("success")) {
                        SmsVerifiedActivity.Launcher.start(ChangePasswordActivity.this);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * The mode should be one of BaseAccountActivity's mode values; only modePurchase changes the
     * analytics source.
     */
    public static void start(Activity activity, String verificationToken, int mode) {
        Intent i = new Intent(activity, ChangePasswordActivity.class);
        i.putExtra(ChangePasswordActivity.KEY_VERIFICATION_EXTRA, verificationToken);
        i.putExtra(ChangePasswordActivity.KEY_MODE_EXTRA, mode);
        activity.startActivity(i);
    }

    private boolean validatePasswords() {
        // Both fields are trimmed in place first, so a password of only spaces counts as empty and
        // outer spaces never reach the request.
        binding.f.setText(binding.f.getText().toString().trim(), false);
        binding.e.setText(binding.e.getText().toString().trim(), false);

        if (TextUtils.isEmpty(binding.f.getText())) {
            binding.f.setErrorText(getString(R.string.app_password_error));
            binding.f.setError(true);
            return false;
        }

        String password = binding.f.getText().toString();
        // Compares the trimmed texts exactly: "abc1" against "abc1 " matches after trimming, but
        // "abc1" against "ABC1" does not.
        if (!binding.e.getText().toString().equals(password)) {
            binding.e.setErrorText(getString(R.string.app_register_pass_not_match));
            binding.e.setError(true);
            return false;
        }

        return true;
    }

    //region Analytics Reporting

    protected Bundle buildAnalyticsBundle() {
        String source = "not";
        // A missing mode extra defaults to 0, which matches no mode and gives "not".
        if (getIntent().getIntExtra(ChangePasswordActivity.KEY_MODE_EXTRA, 0) == BaseAccountActivity.modePurchase) {
            source = "purchase";
        }

        Bundle bundle = new Bundle();
        bundle.putString("source", source);

        return bundle;
    }

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verificationToken = getIntent().getStringExtra(KEY_VERIFICATION_EXTRA);

        binding = t2.c(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsets(getWindow().getDecorView().getRootView());

        binding.d.setTypeface(windowHelper.b());

        binding.d.setOnClickListener(submitClickListener);

        // Tapping this closes the screen without submitting anything.
        binding.b.b.setOnClickListener( v -> finish() );
        binding.b.d.setText(getString(R.string.landing_buyme_login));
    }

    //endregion
}
