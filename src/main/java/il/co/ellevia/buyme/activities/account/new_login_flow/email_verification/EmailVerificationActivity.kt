/*
 * Runs a six-digit code verification screen whose behaviour comes from the
 * VerificationStrategyData passed in through start. resolveStrategy turns that extra into one of
 * two inner strategies: EmailVerificationStrategy for email login or registration, or
 * SelectionSiteVerification for a voucher confirmation. The activity owns the views, the continue,
 * resend and back buttons and a resend countdown, and hands each action to the strategy through
 * its a, b, c, d and e methods. onCreate must inflate the binding, then resolve the strategy, then
 * set up the views, because the strategies write into the binding and resolveStrategy may change
 * countdownSeconds. A successful resend sets countdownSeconds back to 60 and restarts the timer.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow.email_verification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.util.Log
import android.view.View
import com.microsoft.clarity.Clarity
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.EnterPhoneNumberActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.LoginWithPasswordActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.RegistrationActivity
import il.co.ellevia.buyme.entities.OtpCarrierType
import il.co.ellevia.buyme.entities.user.LoginResponse
import il.co.ellevia.buyme.entities.user.UserInfo
import il.co.ellevia.buyme.entities.user.strategy.EmailConfirmationData
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteVerificationData
import il.co.ellevia.buyme.entities.user.strategy.VerificationStrategyData
import java.io.IOException

class EmailVerificationActivity : BaseAccountActivity() {

    /**
     * Inflated in onCreate; both inner strategies write into it, so none of their methods may run
     * before that.
     */
    private lateinit var binding: com.microsoft.clarity.oy.i
    private var countDownTimer: CountDownTimer? = null
    /**
     * Length of the next countdown, read by startCountdown; SelectionSiteVerification data
     * replaces it with the voucher's remaining time, and a successful resend sets it back to 60.
     */
    private var countdownSeconds = 60

    private var strategyData: VerificationStrategyData? = null
    /**
     * Stays null when the extra is missing or of another type; every strategy?. call is then
     * skipped, so continue and back do nothing.
     */
    private var strategy: com.microsoft.clarity.ww.a? = null

    companion object {

        private const val EXTRA_STRATEGY_DATA = "extra_strategy_data"

        /**
         * Launches the email verification page.
         *
         * @param activity the activity currently launching the page
         * @param data the verification data
         * @param flowMode a mode that indicates the flow that the user was on
         * */
        fun start(activity: Activity, data: VerificationStrategyData, flowMode: Int) {
            // resolveStrategy reads the data back under EXTRA_STRATEGY_DATA with
            // getSerializableExtra, so both sides must use this key.
            val launcher = Intent(activity, EmailVerificationActivity::class.java)

            launcher.putExtra(EXTRA_STRATEGY_DATA, data)
            launcher.putExtra(BaseAccountActivity.flowModeExtra, flowMode)

            activity.startActivity(launcher)
        }

    }

    /**
     * Chooses between login and registration by emailData.isUserExist, and tags every event with
     * "login_otp" or "registration_otp" on the same basis.
     */
    inner class EmailVerificationStrategy(private val emailData: EmailConfirmationData) : com.microsoft.clarity.ww.a {

        /**
         * Of binding.f and binding.e, showLoginTexts shows only f and showRegistrationTexts shows
         * only e, so just one of these listeners can be reached.
         */
        override fun b() {
            binding.f.setOnClickListener {
                openLoginWithPassword(it)
            }

            binding.e.setOnClickListener {
                onGoogleLoginClicked(it)
            }
        }

        /**
         * Called by onContinueClicked only after the entered text has passed the six-character
         * check.
         */
        override fun a(otp: String) {
            if (emailData.isUserExist) {
                cartManager.b("login_otp", if (emailData.isUserExist) "login_otp_screen_send" else "registration_otp_send", createAnalyticsBundle())
                verifyLoginOtp(otp)
            } else {
                cartManager.b("registration_otp", if (emailData.isUserExist) "login_otp_screen_send" else "registration_otp_send", createAnalyticsBundle())
                verifyRegistrationOtp(otp)
            }
        }

        /**
         * The carrierType argument goes unused here; when the callback's j runs, the timer
         * restarts from 60 seconds.
         */
        override fun c(carrierType: OtpCarrierType) {
            cartManager.b(if (emailData.isUserExist) "login_otp" else "registration_otp", if (emailData.isUserExist) "login_otp_screen_resend" else "registration_otp_resend", createAnalyticsBundle())
            analyticsTracker.w(emailData.email, object : com.microsoft.clarity.vz.e(this@EmailVerificationActivity) {

                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)

                    countdownSeconds = 60
                    startCountdown()
                }

            })
        }

        override fun d() {
            cartManager.b(if (emailData.isUserExist) "login_otp" else "registration_otp", if (emailData.isUserExist) "login_otp_screen_back" else "registration_otp_back", createAnalyticsBundle())
            finish()
        }

        /**
         * Runs first in setupView, before setupOtpInput and setupClickListeners.
         */
        override fun e() {
            binding.i.visibility = View.GONE
            binding.p.visibility = View.VISIBLE

            binding.h.requestFocus()

            if (emailData.isUserExist) {
                showLoginTexts()
            } else {
                showRegistrationTexts()
            }

            binding.o.d.text = getString(R.string.landing_buyme_login)


            cartManager.b(if (emailData.isUserExist) "login_otp" else "registration_otp", if (emailData.isUserExist) "login_otp_screen_landing" else "registration_otp_landing", createAnalyticsBundle())
        }

        /**
         * The j override finishes this screen before starting RegistrationActivity with the same
         * email and flowMode, so back from registration does not come back here.
         */
        private fun verifyRegistrationOtp(text: String) {
            analyticsTracker.x(emailData.email, text, object : com.microsoft.clarity.vz.e(this@EmailVerificationActivity) {

                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)

                    cartManager.b("registration_otp", "registration_otp_success", createAnalyticsBundle())
                    finish()
                    RegistrationActivity.start(this@EmailVerificationActivity, emailData.email, flowMode)
                }

                override fun g(call: okhttp3.Call, e: IOException) {
                    super.g(call, e)
                }

                // The shown text comes from errorBody through uw.n.a, with a null body passed as
                // an empty string; the view updates are wrapped in runOnUiThread.
                override fun i(call: okhttp3.Call?, errorCode: Int, errorBody: String?) {
                    c()
                    runOnUiThread {
                        binding.h.errorText = com.microsoft.clarity.uw.n.a(errorBody ?: "")
                        binding.h.setError(true)
                        trackRegistrationError()
                    }
                }

            })
        }

        /**
         * The j override parses the response with Gson into LoginResponse and copies its token
         * into the user before choosing where to go.
         */
        private fun verifyLoginOtp(text: String) {
            analyticsTracker.y(emailData.email, text, object : com.microsoft.clarity.vz.e(this@EmailVerificationActivity) {

                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)

                    val loginResponse = com.google.gson.Gson().fromJson(response, LoginResponse::class.java)
                    val token = loginResponse?.token ?: ""

                    loginResponse.user?.token = token

                    cartManager.b("login_otp", "login_otp_screen_success", createAnalyticsBundle())

                    // A verified mobile completes the login through finishLogin; otherwise the
                    // session is still stored and the user is sent to EnterPhoneNumberActivity
                    // with their mobile, leaving this screen open. With a null user the success
                    // event is logged and nothing else happens.
                    if (loginResponse.user?.mobileVerified == true) {
                        finishLogin(token, loginResponse.user!!)
                    } else {
                        val user = loginResponse.user ?: return
                        sessionManager.l(token, user)
                        EnterPhoneNumberActivity.start(this@EmailVerificationActivity, user.mobile, flowMode)
                    }
                }

                override fun g(call: okhttp3.Call, e: IOException) {
                    super.g(call, e)
                }

                override fun i(call: okhttp3.Call?, errorCode: Int, errorBody: String?) {
                    c()
                    runOnUiThread {
                        binding.h.errorText = com.microsoft.clarity.uw.n.a(errorBody ?: "")
                        binding.h.setError(true)
                        trackLoginError()
                    }
                }
            })
        }

        private fun showRegistrationTexts() {
            binding.n.text = getText(R.string.email_verification_we_have_sent_verification_code)
            binding.c.text = getString(R.string.email_verification_to_the_email_address, emailData.email)
            binding.g.visibility = View.VISIBLE
            binding.e.visibility = View.VISIBLE
            binding.f.visibility = View.GONE
        }

        private fun showLoginTexts() {
            binding.n.text = getText(R.string.email_verification_sign_in_with_otp)
            binding.c.text = getString(R.string.email_verification_to_the_email_address_for_login, emailData.email)
            binding.g.visibility = View.VISIBLE
            binding.e.visibility = View.GONE
            binding.f.visibility = View.VISIBLE
        }

        /**
         * Reads binding.h.errorText, so it is only called after the error handler has set that
         * text. The source is "purchase" when flowMode equals modePurchase and "not" otherwise.
         */
        private fun trackLoginError() {
            val isFromPurchase = if (flowMode == modePurchase) "purchase" else "not"
            cartManager.b("login_otp", "login_otp_screen_error", androidx.core.os.bundleOf("source" to isFromPurchase, "type" to binding.h.errorText))
        }

        private fun trackRegistrationError() {
            val isFromPurchase = if (flowMode == modePurchase) "purchase" else "not"
            cartManager.b("registration_otp", "registration_otp_error", androidx.core.os.bundleOf("source" to isFromPurchase, "type" to binding.h.errorText))
        }

        private fun openLoginWithPassword(view: View) {
            LoginWithPasswordActivity.start(this@EmailVerificationActivity, flowMode)
        }

        /**
         * The click event is always logged, but the sign-in intent is launched only when
         * googleSignInClient is not null.
         */
        private fun onGoogleLoginClicked(view: View) {
            cartManager.b("registration_otp", "registration_otp_google_click", createAnalyticsBundle())
            googleSignInClient?.let {
                val intent = it.signInIntent
                googleSignInLauncher.launch(intent)
            }
        }

    }

    /**
     * Verifies against twoFAVoucher.webToken, not an email address; b is empty because e hides
     * both of the extra buttons.
     */
    inner class SelectionSiteVerification(private val verificationData: SelectionSiteVerificationData) : com.microsoft.clarity.ww.a {

        override fun b() {
        }

        override fun a(otp: String) {
            // The code goes on as an Int, so leading zeros are lost: "012345" is sent as 12345,
            // and text that does not parse becomes 0.
            val code = otp.toIntOrNull() ?: 0
            analyticsTracker.j(code, verificationData.twoFAVoucher.webToken, object : com.microsoft.clarity.vz.e(this@EmailVerificationActivity) {

                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    // The original string, not the parsed number, is handed to
                    // navigateAfterConfirming.
                    verificationData.navigateAfterConfirming(this@EmailVerificationActivity, otp)
                }

                override fun g(call: okhttp3.Call, e: IOException) {
                    super.g(call, e)
                }

                // The server's error body is ignored here; the message is always
                // otp_incorrect_error.
                override fun i(call: okhttp3.Call?, errorCode: Int, errorBody: String?) {
                    c()
                    runOnUiThread {
                        binding.h.errorText = getString(R.string.otp_incorrect_error)
                        binding.h.setError(true)
                    }
                }
            })

        }

        override fun c(carrierType: OtpCarrierType) {
            // The carrier type is passed through; resendCode always asks for OtpCarrierType.TEXT,
            // and so does onCreate when no time remains.
            analyticsTracker.i(verificationData.twoFAVoucher.webToken, carrierType, object : com.microsoft.clarity.vz.e(this@EmailVerificationActivity) {

                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)

                    countdownSeconds = 60
                    startCountdown()
                }

            })
        }

        override fun d() {
            finish()
        }

        override fun e() {
            binding.i.visibility = View.VISIBLE
            binding.p.visibility = View.GONE
            binding.o.d.text = getString(R.string.selection_site_verification_page_title)
            binding.e.visibility = View.GONE
            binding.f.visibility = View.GONE
            binding.q.visibility = View.GONE
            binding.g.visibility = View.GONE
            binding.j.visibility = View.VISIBLE
            // binding.k gets its text from selection_site_confirm_info with the voucher's csCode,
            // and the two helper calls that follow receive that same text.
            binding.k.text = getString(R.string.selection_site_confirm_info, verificationData.twoFAVoucher.csCode)
            com.microsoft.clarity.oz.d.b(binding.k, binding.k.text.toString(), "03-5550100") { v: View ->
                callCustomerService(v)
            }
            com.microsoft.clarity.oz.d.a(binding.k, binding.k.text.toString(), verificationData.twoFAVoucher.csCode)

            binding.n.text = getString(R.string.email_verification_we_have_sent_verification_code)
            binding.h.setLabel(getString(R.string.the_code_sent_to_email))
            binding.c.text = getString(R.string.email_verification_to_the_email_address, verificationData.twoFAVoucher.address)
        }

        private fun callCustomerService(v: View) {
            com.microsoft.clarity.lz.a.c(this@EmailVerificationActivity, "035550100")
        }

    }

    /**
     * Strategy-specific listeners are attached first, then the three shared ones for continue,
     * resend and back.
     */
    private fun setupClickListeners() {
        strategy?.b()

        binding.d.setOnClickListener {
            onContinueClicked(it)
        }

        binding.l.setOnClickListener {
            onResendClicked(it)
        }

        binding.o.b.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onContinueClicked(view: View) {
        // Exactly six characters are required: "12345" shows otp_code_not_valid and "123456" goes
        // to strategy.a.
        if (binding.h.text.length == 6) {
            strategy?.a(binding.h.text)
        } else {
            binding.h.errorText = getString(R.string.otp_code_not_valid)
            binding.h.setError(true)
        }
    }

    private fun onResendClicked(view: View) {
        resendCode()
    }

    private fun onBackClicked(view: View) {
        strategy?.d()
    }

    private fun setupOtpInput() {
        // The error text is set here in advance; setError(true) later shows it, and the text
        // listener clears the error on each edit.
        binding.h.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.h.errorText = getString(R.string.otp_code_not_valid)
        binding.h.setTextChangedListener { text ->
            clearOtpError(text)
        }
    }

    private fun clearOtpError(text: String) {
        binding.h.setError(false)
    }

    private fun resolveStrategy() {
        // On API 33 and above the typed getSerializableExtra overload is used; below that, the as?
        // cast turns a value of the wrong type into null.
        strategyData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_STRATEGY_DATA, VerificationStrategyData::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_STRATEGY_DATA) as? VerificationStrategyData
        }

        strategy = when (strategyData) {
            is EmailConfirmationData -> {
                EmailVerificationStrategy(strategyData as EmailConfirmationData)
            }

            is SelectionSiteVerificationData -> {
                // A voucher with 45 seconds remaining starts a 45-second countdown; a null
                // remaining time gives 0, which makes onCreate request a new code instead of
                // starting the timer.
                countdownSeconds = (strategyData as SelectionSiteVerificationData).twoFAVoucher.remainingTime?.toInt() ?: 0
                SelectionSiteVerification((strategyData as SelectionSiteVerificationData))
            }

            else -> null
        }
    }

    private fun setupView() {
        strategy?.e()
        setupOtpInput()
        setupClickListeners()

    }

    /**
     * showResendButton and showCountdownText toggle binding.b and binding.l in opposite ways, so
     * only one of the two is visible at a time.
     */
    private fun showResendButton() {
        binding.b.visibility = View.GONE
        binding.l.visibility = View.VISIBLE
        binding.m.text = getString(R.string.email_verification_did_not_receive_email)
    }

    private fun showCountdownText() {
        binding.b.visibility = View.VISIBLE
        binding.l.visibility = View.GONE
        binding.m.text = getString(R.string.email_verification_you_can_send_code_again_in_while)
    }

    /**
     * The first argument is the token string from verifyLoginOtp; it is stored with the user in
     * sessionManager.l before navigateAfterAuth runs. The Firebase "login" event is sent with an
     * empty bundle.
     */
    private fun finishLogin(loginResponse: String?, user: UserInfo) {
        Clarity.setCustomUserId(user.id.toString())
        val params = Bundle()
        (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent("login", params)
        sessionManager.l(loginResponse, user)
        navigateAfterAuth()
    }

    private fun resendCode() {
        strategy?.c(OtpCarrierType.TEXT)
    }

    private fun startCountdown() {
        // Cancelling the old timer first stops two timers ticking into the same view after a
        // resend.
        countDownTimer?.cancel()
        // Built from countdownSeconds at call time, so callers set that field before calling.
        countDownTimer = com.microsoft.clarity.yz.a0.b(
            totalSeconds = countdownSeconds,
            context = this,
            onTick = ::updateCountdownText,
            onFinish = ::onCountdownFinished,
            onContentDescriptionChanged = ::updateTimerDescription
        )
        countDownTimer?.start()
        showCountdownText()
    }

    private fun updateCountdownText(
        days: Long,
        hours: Long,
        minutes: Long,
        seconds: Long
    ) {
        try {
            // Only minutes and seconds are shown, each padded to two digits: 1 minute 5 seconds
            // shows "01:05". The days and hours arguments are not displayed.
            binding.b.text =
                "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
        } catch (e: NullPointerException) {}
    }

    private fun onCountdownFinished() {
        showResendButton()
    }

    private fun updateTimerDescription(desc: String) {
        binding.b.contentDescription = desc
        Log.d("contentDescription", desc)
    }

    /**
     * Order matters: the binding must exist before resolveStrategy and setupView touch views, and
     * resolveStrategy must run before the check below because it may change countdownSeconds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = com.microsoft.clarity.oy.i.c(layoutInflater)
        setContentView(binding.root)
        // Sets up googleSignInClient for the Google button, as the other account screens do.
        startGoogleSignIn()

        resolveStrategy()
        setupView()

        // For email data countdownSeconds is still 60, so the timer always starts. Only
        // SelectionSiteVerification data can bring it to 0, and then a new code is requested; its
        // success handler starts the timer.
        if (countdownSeconds != 0) {
            startCountdown()
        } else {
            (strategy as? SelectionSiteVerification)?.c(OtpCarrierType.TEXT)
        }
    }

    override fun onDestroy() {
        // Stops further ticks and the finish callback from writing into the views of a destroyed
        // activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
