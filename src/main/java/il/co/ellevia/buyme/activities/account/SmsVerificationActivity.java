/*
 * Confirms a phone number with a code sent over SMS, which the user can type or which can be read
 * automatically through the Play services SMS Retriever. The starting intent carries the flow mode
 * and an SmsCodeResult holding the number and a timeout. The timeout drives a countdown that keeps
 * the resend button disabled until it ends. A retrieved SMS goes from smsReceiver through EventBus
 * to onEvent, which fills the code field, and a completed entry calls onComplete and then
 * verifyCode. After a successful check, a screen started for a result returns RESULT_OK. A screen
 * started plainly first registers the phone user and then runs the rest of completeVerification.
 */
package il.co.ellevia.buyme.activities.account;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.microsoft.clarity.ny.b;
import com.microsoft.clarity.oy.t3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.microsoft.clarity.qz.p;
import com.microsoft.clarity.qz.s;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.EditTextWithImageView;
import il.co.ellevia.buyme.entities.busevents.SmsResultEvent;
import il.co.ellevia.buyme.entities.user.SmsCodeResult;
import il.co.ellevia.buyme.entities.user.SmsConfirmationRespone;
import il.co.ellevia.buyme.entities.user.UserInfo;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerificationActivity
        extends BaseAccountActivity
        implements EditTextWithImageView.OnDoneEnteringListener
{

    /* NESTED CLASSES */

    @SuppressWarnings("NullableProblems")
    private class SmsCountdownTimer extends CountDownTimer {

        SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * This is the only place resend is re-enabled. CountDownTimer.cancel does not call
         * onFinish, so a paused screen keeps the button disabled until onResume restarts the
         * timer.
         */
        @Override
        public void onFinish() {
            enableResendButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // decreaseSecond is called once per tick, that is about once a second given the 1000
            // ms interval set in startCountdown.
            smsCodeResult.decreaseSecond();

            binding.c_3.setText(p.b(millisUntilFinished));
        }
    }

    /* CONSTANTS */

    private static final String EXTRA_SMS_RESULT = "sms_result_extra";
    /**
     * The caller reads this from the result, as EditProfileActivity.onActivityResult does; it is
     * only ever set to true.
     */
    public static final String EXTRA_VERIFICATION_PARAM = "verification_param";

    /* STATIC VARS */

    private static final String TAG7 = SmsVerificationActivity.class.toString();

    /* MEMBERS */

    private t3 binding;
    // Posts the code of each retrieved SMS, which onEvent puts into the code field.
    private final il.co.ellevia.buyme.receivers.SmsValidationBroadcastReceiver smsReceiver = new il.co.ellevia.buyme.receivers.SmsValidationBroadcastReceiver(code -> {
        EventBus.getDefault().post(new SmsResultEvent(code));
        return kotlin.Unit.INSTANCE;
    });
    private SmsCodeResult smsCodeResult;

    private SmsCountdownTimer countDownTimer;

    /* METHODS */

    private void startCountdown() {
        // Cancelling first keeps two timers from ticking at once when onResume and a resend both
        // start one.
        cancelCountdown();

        int total = smsCodeResult.getTotalTimeoutInSeconds();

        // A timeout of 60 gives a 60,000 ms timer ticking every 1,000 ms. A timeout of 0 finishes
        // almost at once and enables resend.
        countDownTimer = new SmsCountdownTimer(total * 1000, 1000);
        countDownTimer.start();

        // Disabling only for a positive timeout avoids turning resend off when no countdown will
        // run to turn it back on.
        if (total > 0) {
            disableResendButton();
        }

        // binding.e is made visible in sendSmsCode while the request runs and is hidden here once
        // the new countdown starts.
        binding.e.setVisibility(View.GONE);
    }

    private void disableResendButton() {
        binding.h.setAlpha(0.5f);
        // Removing the listener, not the dimming, is what actually stops taps.
        binding.h.setOnClickListener(null);
    }

    private void enableResendButton() {
        binding.c_3.setText(R.string.app_validation_timer_zero);
        binding.h.setAlpha(1.0f);
        binding.h.setOnClickListener( this::onResendClicked );
    }

    private void completeVerification() {
        UserInfo userInfo = sessionManager.x();

        // getCallingActivity is null unless the screen was started with startActivityForResult, so
        // this is the plain start path.
        if (getCallingActivity() == null) {
            if (userInfo == null) {
                finish();
                return;
            }

            com.microsoft.clarity.uz.a.o(userInfo);

            com.emarsys.Emarsys.setContact(732, userInfo.getId().toString(), tracker -> {

            });


            if (flowMode == modeRegistration || flowMode == modeLogin) {
                com.microsoft.clarity.uz.a.o(userInfo);

                SmsVerifiedActivity.Launcher.start(this);
            }


            // Finishes this and every other account screen whose finishReceiver is registered.
            Intent intent = new Intent();
            intent.setAction(b.d);
            sendBroadcast(intent);
        } else {
            // The caller gets RESULT_OK with the flag set to true; the session is not touched on
            // this path.
            Intent data = new Intent();
            data.putExtra(EXTRA_VERIFICATION_PARAM, true);

            setResult(RESULT_OK, data);

            finish();
        }
    }

    private void showPhoneNumber() {
        String phone = smsCodeResult.getPhoneNumber();
        binding.b.setText(String.format(getString(R.string.app_validation_code_sent), phone));

        com.microsoft.clarity.oz.d.e(binding.b, binding.b.getText().toString(), phone, windowHelper.b());
    }

    private void onResendClicked(View v) {
        cartManager.b("register", "registration_otp_resend", createAnalyticsBundle());
        analyticsTracker.a("Register & Login", "Event_SendSMSAgain");

        // Reachable only after a countdown ends, because only enableResendButton installs this
        // listener.
        sendSmsCode();
    }

    private void registerPhoneUser() {
        // The response's UserInfo goes to sessionManager.V before completeVerification reads
        // sessionManager.x().
        analyticsTracker.registerUser(smsCodeResult.getPhoneNumber(), new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);

                sessionManager.V(userInfo);

                cartManager.b("register", "registration_success", createAnalyticsBundle());

                completeVerification();
            }
        });
    }

    //region Starters

    public static void start(Activity activity, int mode, SmsCodeResult smsCodeResult) {
        Intent i = new Intent(activity, SmsVerificationActivity.class);
        i.putExtra(BaseAccountActivity.flowModeExtra, mode);
        i.putExtra(EXTRA_SMS_RESULT, smsCodeResult);
        activity.startActivity(i);
    }

    /**
     * Takes the same extras as start; the request code is what gives the screen a calling activity
     * and switches it to result mode.
     */
    public static void startForResult(Activity activity, int mode, SmsCodeResult smsCodeResult, int requestCode) {
        Intent i = new Intent(activity, SmsVerificationActivity.class);
        i.putExtra(BaseAccountActivity.flowModeExtra, mode);
        i.putExtra(EXTRA_SMS_RESULT, smsCodeResult);
        if (s.o()) {
            activity.startActivityForResult(i, requestCode, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivityForResult(i, requestCode);
        }
    }

    //endregion

    //region SMS Observer

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsResultEvent event) {
        // Null events and empty codes are ignored, so they never clear what the user typed.
        if (event != null && !TextUtils.isEmpty(event.getSmsCode())) {
            binding.g.setText(event.getSmsCode());
        }
    }

    private void startSmsRetriever() {
        // Start listening for the incoming SMS code
        Task task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        android.content.IntentFilter filter = new android.content.IntentFilter(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION);
        // Exported: the retrieved SMS is broadcast by Play services, another app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // SEND_PERMISSION limits senders to apps holding that permission, which Play services
            // does.
            registerReceiver(smsReceiver, filter, com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null, android.content.Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, filter, com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null);
        }

        task.addOnSuccessListener((com.google.android.gms.tasks.OnSuccessListener<Void>) aVoid -> {
        });

        task.addOnFailureListener(e -> {
        });
    }

    //endregion

    //region SMS input

    @Override
    public void onComplete(String value) {
        verifyCode(value);
    }

    @Override
    public void onBackspace() {

    }

    private void verifyCode(String code) {
        analyticsTracker.a("Register & Login", "Event_SMSValidation");

        hideKeyboard();
        analyticsTracker.confirmSmsCode(code, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);



                Gson gson = new Gson();
                try {
                    JSONObject resultObject = new JSONObject(response);
                    // A response with an "error" key, a false success or unparsable JSON is
                    // dropped without feedback, and the user can enter the code again.
                    if (!resultObject.has("error")) {
                        SmsConfirmationRespone confirmationRespone = gson.fromJson(resultObject.toString(), SmsConfirmationRespone.class);

                        if (confirmationRespone.getSuccess()) {
                            // A plain start registers the phone user before completing. Result
                            // mode skips registration because the caller saves its own data
                            // afterwards.
                            if (getCallingActivity() == null) {
                                registerPhoneUser();
                            } else {
                                completeVerification();
                            }
                        }
                    }
                } catch (JSONException e) {

                }

            }
        });
    }

    //endregion

    //region Countdown

    protected void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //endregion


    protected void sendSmsCode() {
        binding.e.setVisibility(View.VISIBLE);
        // The new response replaces smsCodeResult, so the number is captured first and restored
        // afterwards.
        analyticsTracker.H(smsCodeResult.getPhoneNumber(), new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                Gson gson = new Gson();

                String phone = smsCodeResult.getPhoneNumber();
                smsCodeResult = gson.fromJson(response, SmsCodeResult.class);
                smsCodeResult.setPhoneNumber(phone);

                startCountdown();
            }
        });
    }

    /* ACTIVITY LIFECYCLE */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = t3.c(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be read before showPhoneNumber and before onResume starts the countdown, since both
        // use it.
        smsCodeResult = getIntent().getParcelableExtra(EXTRA_SMS_RESULT);

        showPhoneNumber();

        startSmsRetriever();
        proceedByMode();
        setupToolbar(true, getString(R.string.app_register_login_title));
        // Resend starts disabled, and the countdown started in onResume decides when it comes
        // back.
        disableResendButton();
        binding.g.setOnDoneEnteringListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed only between start and stop, so codes posted while the screen is stopped are
        // not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a fresh countdown from the current smsCodeResult.
        startCountdown();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in startSmsRetriever from onCreate.
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the ticking while paused without calling onFinish.
        cancelCountdown();

        super.onPause();
    }
}
