/*
 * Lets the user edit their name, email and phone, and requires SMS verification before a changed
 * phone number is saved. onCreate fills the fields from sessionManager.x(). Save trims and
 * validates the inputs, then saveProfile either sends the update or, for a changed and unverified
 * number, calls verifyPhoneNumber. That method requests an SMS code and opens
 * SmsVerificationActivity for a result. onActivityResult stores the outcome in phoneVerified and
 * calls saveProfile again. phoneVerified and verificationPhone together tie a verification to one
 * exact number.
 */
package il.co.ellevia.buyme.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.microsoft.clarity.oy.u2;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.entities.user.SmsCodeResult;
import il.co.ellevia.buyme.entities.user.UserInfo;

import io.github.muddz.styleabletoast.StyleableToast;

public class EditProfileActivity extends BaseActivity {

    /* CONSTANTS */

    private static final int REQUEST_PHONE_VERIFICATION = 1;

    /* MEMBERS */

    private u2 binding;

    /**
     * Set only from SmsVerificationActivity's result and reset to false each time a new
     * verification starts.
     */
    private boolean phoneVerified = false;

    /**
     * The number sent for the latest verification; phoneVerified applies only to this number.
     */
    private String verificationPhone;

    private View.OnClickListener saveClickListener = this::onSaveClicked;

    /* METHODS */

    private void populateFields() {
        // If sessionManager.x() returns null, the fields stay empty.
        UserInfo user = sessionManager.x();
        if (user != null) {
            binding.g.setText(user.getFullName());
            binding.f.setText(user.getEmail());
            binding.h.setText(user.getMobile());
        }
    }

    private void attemptSave() {
        if (validateInputs()) {
            saveProfile();
        }
    }

    private void onSaveClicked(View v) {
        analyticsTracker.a("Settings", "Event_SavePerosnalInfo");
        attemptSave();
    }

    private void saveProfile() {
        UserInfo user = sessionManager.x();

        String fullName = binding.g.getText().toString();

        final String firstName, lastName;
        // Splits at the first space: "Ann Marie Lee" gives first name "Ann" and last name "Marie
        // Lee". A single word gives an empty last name.
        int firstSpace = fullName.indexOf(" ");
        if (firstSpace != -1) {
            firstName = fullName.substring(0, firstSpace);
            // substring keeps the leading space and trim removes it, along with any extra spaces;
            // for example "Ann  Lee" gives "Lee".
            lastName = fullName.substring(firstSpace).trim();
        } else {
            firstName = fullName;
            lastName = "";
        }

        String email = binding.f.getText().toString();
        final String phone = binding.h.getText().toString();

        // Verification is needed only when the number differs from the stored one; an unchanged
        // number is saved directly.
        if (!phone.equals(user.getMobile())) {
            // Both checks are needed, because a success for an earlier number must not approve a
            // number edited afterwards. For example, verifying A and then typing B starts a new
            // verification. Returning here leaves the retry of the save to onActivityResult.
            if (!phoneVerified || !phone.equals(verificationPhone)) {
                verifyPhoneNumber();
                return;
            }
        }

        analyticsTracker.updateProfile(firstName, lastName, email, phone, new com.microsoft.clarity.vz.e(this){
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                // The response is stored through sessionManager.V before the success toast is
                // shown and the screen finishes.
                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                sessionManager.V(userInfo);

                com.microsoft.clarity.uz.a.p(userInfo);

                StyleableToast.makeText(EditProfileActivity.this, getString(R.string.app_profile_edit_successfull), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();

                finish();
            }
        });
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, EditProfileActivity.class);
        activity.startActivity(i);
    }

    //region Input fields validation

    private boolean validateInputs() {
        // Trimming the fields in place makes the validators and saveProfile see the same text.
        binding.g.setText(binding.g.getText().toString().trim());
        binding.f.setText(binding.f.getText().toString().trim());
        binding.h.setText(binding.h.getText().toString().trim());

        com.microsoft.clarity.mw.g emailValidator = new com.microsoft.clarity.mw.g(binding.f);
        emailValidator.b(new com.microsoft.clarity.ow.b(this, R.string.app_email_error));

        com.microsoft.clarity.mw.g nameValidator = new com.microsoft.clarity.mw.g(binding.g);
        nameValidator.b(new com.microsoft.clarity.ow.g(this, R.string.app_firstname_error));

        com.microsoft.clarity.mw.g phoneValidator = new com.microsoft.clarity.mw.g(binding.h);
        com.microsoft.clarity.ow.k phoneRule = new com.microsoft.clarity.ow.k(this, getString(R.string.app_profile_edit_phone_error));
        phoneRule.e(com.microsoft.clarity.ny.c.b);
        phoneValidator.b(phoneRule);

        // The checks run in the order email, name, phone and stop at the first failure, so at most
        // one field is flagged per attempt.
        if (!emailValidator.a()) return false;
        if (!nameValidator.a()) return false;
        if (!phoneValidator.a()) return false;

        return true;
    }

    //endregion

    //region Phone number verification

    protected void verifyPhoneNumber() {
        // Cleared before the request, so an earlier success cannot approve a save while a new code
        // is pending.
        phoneVerified = false;

        String phone = binding.h.getText().toString();
        verificationPhone = phone;

        analyticsTracker.H(phone, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                SmsCodeResult smsCodeResult = new Gson().fromJson(response, SmsCodeResult.class);
                // The number is copied into the result because SmsVerificationActivity reads it
                // back from smsCodeResult to display it and to resend the code.
                smsCodeResult.setPhoneNumber(phone);

                // Being started with a request code gives SmsVerificationActivity a calling
                // activity, so it returns a result instead of registering a user.
                SmsVerificationActivity.startForResult(EditProfileActivity.this, BaseAccountActivity.modeRegistration, smsCodeResult, REQUEST_PHONE_VERIFICATION);
            }
        });
    }

    //endregion

    /* ACTIVITY LIFECYCLE */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancellation or any other result code saves nothing. If the extra comes back false,
        // saveProfile simply starts another verification.
        if (requestCode == REQUEST_PHONE_VERIFICATION && resultCode == RESULT_OK) {
            phoneVerified = data.getBooleanExtra(SmsVerificationActivity.EXTRA_VERIFICATION_PARAM, false);

            saveProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = u2.c(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsets(getWindow().getDecorView().getRootView());

        binding.b.setTypeface(windowHelper.b());

        binding.b.setOnClickListener(saveClickListener);

        setupToolbar(true, getString(R.string.app_profile_edit_title));

        populateFields();
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsTracker.d("Persona lInfo Screen", getClass().getSimpleName());
    }
}
