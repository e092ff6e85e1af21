/*
 * Shared base for the account screens: it reads a flow mode from the launching intent, offers
 * Google sign-in, and routes the user onward once they are authenticated. A subclass calls
 * startGoogleSignIn, which registers the result launcher and builds the client, and then launches
 * the client's sign-in intent through googleSignInLauncher. The result passes through
 * onGoogleSignInResult, handleGoogleSignInResult and loginWithGoogleAccount, and ends in
 * navigateAfterAuth. flowMode, set in onCreate, decides where navigateAfterAuth goes and which
 * analytics source is reported. Once resumed, each instance listens for broadcasts with action b.d
 * and finishes on them, and navigateAfterAuth sends exactly that broadcast.
 */
package il.co.ellevia.buyme.activities.account;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.microsoft.clarity.Clarity;
import com.google.gson.Gson;
import com.microsoft.clarity.ny.b;
import com.microsoft.clarity.qz.s;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.new_login_flow.EnterPhoneNumberActivity;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.UserInfo;

public class BaseAccountActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass one of the three mode values below.
     */
    public static String flowModeExtra = "flow_mode";
    public static int modeRegistration = 1;
    public static int modePurchase = 2;
    public static int modeLogin = 3;


    /**
     * Registration is the default both here and in onCreate when the intent lacks the extra.
     */
    protected int flowMode = modeRegistration;

    protected GoogleSignInClient googleSignInClient = null;

    protected androidx.activity.result.ActivityResultLauncher<Intent> googleSignInLauncher;

    /**
     * Finishes this screen on any broadcast with action b.d, the action that navigateAfterAuth and
     * SmsVerificationActivity.completeVerification send.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(b.d)) {
                finish();
            }
        }
    };



    /**
     * Must run before the activity reaches STARTED, because registerForActivityResult throws after
     * that. The client asks for an ID token for the web client id, and handleGoogleSignInResult
     * forwards that token.
     */
    protected void startGoogleSignIn() {
        registerGoogleLauncher();
        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build());
        Log.e("Google auth", googleSignInClient.toString());
    }

    private void registerGoogleLauncher() {
        googleSignInLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                this::onGoogleSignInResult
        );
    }

    private void onGoogleSignInResult(ActivityResult result) {
        // A cancelled sign-in or a result without data is dropped silently, so the screen stays as
        // it was.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a sign-in failure as ApiException, which is only logged with its
            // status code below.
            GoogleSignInAccount account = completedTask.getResult(com.google.android.gms.common.api.ApiException.class);

            String token = account.getIdToken();

            loginWithGoogleAccount(b.g, token);

        } catch (com.google.android.gms.common.api.ApiException e) {
            Log.w("Google", "signInResult:failed code=" + e.getStatusCode());
        }
    }



    private void loginWithGoogleAccount(final String provider, final String token) {
        // On a successful response the body is parsed as UserInfo, its id becomes the Clarity
        // custom user id, and it is handed with its token to sessionManager.l before
        // navigateAfterAuth runs. The analytics event is reported last, after navigateAfterAuth
        // may already have called finish.
        analyticsTracker.loginWithGoogle(provider, token, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                Clarity.setCustomUserId(userInfo.getId().toString());

                sessionManager.l(userInfo.getToken(), userInfo);

                navigateAfterAuth();

                // The mobile-verified flag from the response picks the "login" or "registration"
                // status in reportGoogleConnect.
                reportGoogleConnect(userInfo.getMobileVerified());
            }
        });
    }


    /**
     * Does nothing at all when sessionManager.x() returns null. Otherwise both branches end by
     * calling finish on this activity.
     */
    protected void navigateAfterAuth() {
        UserInfo userInfo = sessionManager.x();
        if (userInfo != null) {
            // Only Boolean true counts as verified; null and false both send the user to phone
            // entry.
            if (userInfo.getMobileVerified() != null && userInfo.getMobileVerified()) {

                com.microsoft.clarity.uz.a.f(new Voucher());

                // Purchase and login modes only call uz.a.o and let finish return to the previous
                // screen, while registration also opens the main screen. A mode value outside the
                // three skips both.
                if (flowMode == modePurchase || flowMode == modeLogin) {
                    com.microsoft.clarity.uz.a.o(userInfo);
                } else if (flowMode == modeRegistration) {
                    com.microsoft.clarity.uz.a.o(userInfo);

                    goToMain();
                }

                com.emarsys.Emarsys.setContact(732, userInfo.getId().toString(), tracker -> {

                });

                // Every account screen whose finishReceiver is registered, including this one,
                // finishes on this broadcast.
                Intent intent = new Intent();
                intent.setAction(b.d);
                sendBroadcast(intent);
            } else {
                // The same flow mode and a flag marking the Google path are passed on, so the
                // phone entry screen continues the current flow.
                Intent smsIntent = new Intent(this, EnterPhoneNumberActivity.class);
                smsIntent.putExtra(BaseAccountActivity.flowModeExtra, flowMode);
                smsIntent.putExtra("extra_is_coming_from_google_login", true);

                if (s.o()) {
                    startActivity(smsIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                } else {
                    startActivity(smsIntent);
                }
            }
            com.microsoft.clarity.uz.a.l();

            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent without the extra falls back to registration mode.
        flowMode = getIntent().getIntExtra(flowModeExtra, modeRegistration);
        Log.e("Base Act", "Mode: " + flowMode);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receivers
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered on each resume with a filter for the same action that navigateAfterAuth
            // broadcasts.
            registerReceiver(finishReceiver, new IntentFilter(b.d),
                    Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter(b.d));
        }
    }

    /**
     * Only purchase mode reports "purchase". For example, flowMode 3 (login) gives source "not",
     * and so does registration.
     */
    protected Bundle createAnalyticsBundle() {
        String source = "not";
        if (flowMode == modePurchase) {
            source = "purchase";
        }

        Bundle bundle = new Bundle();
        bundle.putString("source", source);

        return bundle;
    }

    /**
     * Registration passes the opposite flags to purchase and login, which share the same options.
     * Any other mode leaves the toolbar untouched, and the title is a single space in every case.
     */
    protected void proceedByMode() {
        if (flowMode == modeRegistration) {
            setupToolbarWithOptions(false, " ", true);
        } else if (flowMode == modePurchase) {
            setupToolbarWithOptions(true, " ", false);
        } else if (flowMode == modeLogin) {
            setupToolbarWithOptions(true, " ", false);
        }
    }

    /**
     * The action is "connect_google_success" only when this is a LandingPageActivity. The status
     * is "login" only for Boolean.TRUE, so both null and false give "registration".
     */
    private void reportGoogleConnect(final Boolean isLogin) {
        String action = "registration_otp_google_success";
        if (this instanceof LandingPageActivity) {
            action = "connect_google_success";
        }

        Bundle bundle = createAnalyticsBundle();

        if (Boolean.TRUE.equals(isLogin)) {
            bundle.putString("status", "login");
        } else {
            bundle.putString("status", "registration");
        }

        cartManager.b("landing_page", action, bundle);
    }
}
