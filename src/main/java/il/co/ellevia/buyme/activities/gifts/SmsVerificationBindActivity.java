/*
 * Runs the screen where a user enters an SMS verification code, then hands a success flag and the
 * phone number back to the caller. onCreate reads the SmsCodeResult extra, and each onResume
 * starts a ResendTimer from it. While the timer runs, view h is faded and cannot be clicked; when
 * it finishes, h sends a new code request whose response replaces smsCodeResult and restarts the
 * timer. A code entered in g, or delivered by an SmsResultEvent, is posted to the server, and a
 * JSON body whose "success" is true sets RESULT_OK and closes the screen.
 */
package il.co.ellevia.buyme.activities.gifts;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.microsoft.clarity.oy.t3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.microsoft.clarity.qz.p;
import com.microsoft.clarity.qz.s;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.components.EditTextWithImageView;
import il.co.ellevia.buyme.entities.busevents.SmsResultEvent;
import il.co.ellevia.buyme.entities.user.SmsCodeResult;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerificationBindActivity extends BaseActivity
  implements EditTextWithImageView.OnDoneEnteringListener
{
  public static final String VERIFICATION_PARAM = "verification_param";
  public static final String VERIFICATION_PHONE_PARAM = "verification_phone_param";
  private static final String SMS_RESULT_EXTRA = "sms_result_extra";
  private static final String TAG = SmsVerificationBindActivity.class.toString();
  private t3 binding;
  /**
   * Replaced by each resend response. Each timer tick decrements its remaining seconds.
   */
  private SmsCodeResult smsCodeResult;
  /**
   * Null whenever no countdown is running. cancelCountdown clears it.
   */
  private ResendTimer resendTimer;

  /**
   * Cancelling first ensures only one timer ticks against smsCodeResult. For example, a timeout of
   * 30 becomes 30000 ms with a tick every 1000 ms. With a timeout of 0 or less, CountDownTimer
   * finishes at once, so h is enabled and the disable step is skipped.
   */
  private void startCountdown()
  {
    cancelCountdown();
    int totalTimeout = this.smsCodeResult.getTotalTimeoutInSeconds();
    this.resendTimer = new ResendTimer(totalTimeout * 1000, 1000L);
    this.resendTimer.start();
    if (totalTimeout > 0)
      disableResendButton();
    // Hides e, which resendCode makes visible while its request is in flight.
    this.binding.e.setVisibility(View.GONE);
  }

  /**
   * With no listener, h ignores clicks until enableResendButton runs.
   */
  private void disableResendButton() {
    this.binding.h.setAlpha(0.5F);
    this.binding.h.setOnClickListener(null);
  }

  /**
   * Reached from the timer's onFinish. Each click logs an event and requests a fresh code.
   */
  private void enableResendButton() {
    this.binding.c_3.setText(R.string.app_validation_timer_zero);
    this.binding.h.setAlpha(1.0F);
    this.binding.h.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        SmsVerificationBindActivity.this.cartManager.a("Register & Login", "Event_SendSMSAgain");
        SmsVerificationBindActivity.this.resendCode();
      }
    });
  }

  private void showPhoneNumber()
  {
    String phoneNumber = this.smsCodeResult.getPhoneNumber();
    this.binding.b.setText(String.format(getString(R.string.app_validation_code_sent), new Object[] { phoneNumber }));
  }

  /**
   * Used when the caller needs no result. The extra key is the same literal as SMS_RESULT_EXTRA.
   */
  public static void launch(Activity activity, SmsCodeResult result) {
    Intent intent = new Intent(activity, SmsVerificationBindActivity.class);
    intent.putExtra("sms_result_extra", result);
    activity.startActivity(intent);
  }

  /**
   * Callers read VERIFICATION_PARAM and VERIFICATION_PHONE_PARAM from the returned intent.
   */
  public static void launchForResult(Activity activity, SmsCodeResult result, int requestCode)
  {
    Intent intent = new Intent(activity, SmsVerificationBindActivity.class);
    intent.putExtra("sms_result_extra", result);

    if (s.o()) {
      Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
      activity.startActivityForResult(intent, requestCode, bundle);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Starts the Play services SMS Retriever. Both listeners are empty, so whether it started is not
   * acted on.
   */
  private void setupSmsRetriever()
  {
    Task task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
    task.addOnSuccessListener((com.google.android.gms.tasks.OnSuccessListener<Void>) result -> {});
    task.addOnFailureListener(exception -> {});
  }

  private void setupViews() {
    applyInsets(getWindow().getDecorView().getRootView());
    this.binding.b.setTypeface(this.windowHelper.b());
    this.binding.h.setTypeface(this.windowHelper.b());
    // 0x8 is Paint.UNDERLINE_TEXT_FLAG. OR-ing it keeps the flags h already had.
    this.binding.h.setPaintFlags(this.binding.h.getPaintFlags() | 0x8);
    this.binding.f.setTypeface(this.windowHelper.b());
    this.binding.c_3.setTypeface(this.windowHelper.b());
  }

  /**
   * Logs the attempt, hides the keyboard and posts the code. The anonymous callback's j receives
   * the raw response body.
   */
  private void verifyCode(String code) {
    this.cartManager.a("Register & Login", "Event_SMSValidation");
    hideKeyboard();
    this.analyticsTracker.confirmSmsCode(code, new com.microsoft.clarity.vz.e(this)
    {
      @Override
      public void j(okhttp3.Call request, String response)
      {
        super.j(request, response);
        try {
          JSONObject jsonObject = new JSONObject(response);
          // The "success" value must be true. When it is false or absent, or the body is not
          // JSON, the screen stays open with no result set.
          if (jsonObject.optBoolean("success")) {
            Intent intent = new Intent();
            intent.putExtra("verification_param", true);
            intent.putExtra("verification_phone_param", SmsVerificationBindActivity.this.smsCodeResult.getPhoneNumber());
            // -1 is Activity.RESULT_OK.
            SmsVerificationBindActivity.this.setResult(-1, intent);
            SmsVerificationBindActivity.this.finish();
          }
        } catch (JSONException e) {
        }
      }
    });
  }

  @Override
  public void onBackspace()
  {
  }

  @Override
  public void onComplete(String code)
  {
    // Called by g once the full code has been entered.
    verifyCode(code);
  }

  /**
   * Runs before each new timer and on pause, so no tick updates views while the screen is paused.
   */
  protected void cancelCountdown()
  {
    if (this.resendTimer != null) {
      this.resendTimer.cancel();
      this.resendTimer = null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.binding = t3.c(getLayoutInflater());
    setContentView(this.binding.getRoot());

    // launch and launchForResult both put this extra. Every later use of smsCodeResult depends on
    // it being present.
    this.smsCodeResult = ((SmsCodeResult)getIntent().getParcelableExtra("sms_result_extra"));
    showPhoneNumber();
    setupViews();
    // h stays inert until the countdown started in onResume finishes.
    disableResendButton();
    setupSmsRetriever();
    this.binding.g.setOnDoneEnteringListener(this);
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(SmsResultEvent event) {
    // Ignores null events and empty codes, so g is never cleared this way.
    if ((event != null) && (!TextUtils.isEmpty(event.getSmsCode())))
      this.binding.g.setText(event.getSmsCode());
  }

  @Override
  public void onPause()
  {
    cancelCountdown();
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Restarts the timer from the current smsCodeResult on every return to the screen.
    startCountdown();
    final InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    // The 150 ms delay lets the view be laid out before it takes focus. The flag 1 is
    // InputMethodManager.SHOW_IMPLICIT.
    this.binding.g.getFoucusableFirstElement().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        SmsVerificationBindActivity.this.binding.g.getFoucusableFirstElement().requestFocus();
        imm.showSoftInput(SmsVerificationBindActivity.this.binding.g.getFoucusableFirstElement(), 1);
      }
    }
    , 150L);
    this.cartManager.d("SMS Validation Screen", getClass().getSimpleName());
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Paired with the unregister in onStop, so this screen receives SmsResultEvent only while it
    // is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Requests a new code for the same phone number. The response is parsed into a new
   * SmsCodeResult, and the timer restarts from its timeout.
   */
  protected void resendCode() {
    this.binding.e.setVisibility(View.VISIBLE);
    this.analyticsTracker.H(this.smsCodeResult.getPhoneNumber(), new com.microsoft.clarity.vz.e(this, false)
    {
      @Override
      public void j(okhttp3.Call request, String response)
      {
        super.j(request, response);
        Gson gson = new Gson();
        String previousPhoneNumber = SmsVerificationBindActivity.this.smsCodeResult.getPhoneNumber();
        SmsCodeResult result = (SmsCodeResult)gson.fromJson(response, SmsCodeResult.class);
        // The parsed object takes the previous number, so showPhoneNumber-style reads and later
        // resends keep using the original phone.
        result.setPhoneNumber(previousPhoneNumber);
        SmsVerificationBindActivity.this.smsCodeResult = result;
        SmsVerificationBindActivity.this.startCountdown();
      }
    });
  }

  /**
   * Each tick shows the remaining time in c_3. On finish, it re-enables h.
   */
  private class ResendTimer extends CountDownTimer
  {
    ResendTimer(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish()
    {
      SmsVerificationBindActivity.this.enableResendButton();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      // Keeps smsCodeResult's seconds in step with the displayed countdown.
      SmsVerificationBindActivity.this.smsCodeResult.decreaseSecond();
      SmsVerificationBindActivity.this.binding.c_3.setText(p.b(millisUntilFinished));
    }
  }
}
