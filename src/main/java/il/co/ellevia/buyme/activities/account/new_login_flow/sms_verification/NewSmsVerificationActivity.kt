/*
 * Drives a screen where the user types or receives a six-digit code and has it checked in one of
 * two modes, chosen by the type of the strategy data passed in the launch intent. onCreate reads
 * that data into a strategy object first; the UI setup, the listeners, the text watcher, the back
 * button and the resend button all go through that one strategy. A six-character entry in the code
 * field, typed or filled from the SMS retriever flow, is sent for checking. A shared countdown
 * gates the resend button and is restarted after each successful resend request.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow.sms_verification

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.gz.d1
import com.google.gson.Gson
import com.microsoft.clarity.oy.s
import com.microsoft.clarity.vz.e
import com.microsoft.clarity.ww.a
import com.microsoft.clarity.yz.a0
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.SmsVerifiedActivity
import il.co.ellevia.buyme.bottomsheets.EnterPhoneNumberBottomSheet
import il.co.ellevia.buyme.entities.OtpCarrierType
import il.co.ellevia.buyme.entities.user.UserInfo
import il.co.ellevia.buyme.entities.user.VerifyUserResponse
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteVerificationData
import il.co.ellevia.buyme.entities.user.strategy.SmsVerificationData
import il.co.ellevia.buyme.entities.user.strategy.VerificationStrategyData
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Keeps the binding, the strategy and the countdown state, which both inner strategies read and
 * write.
 */
class NewSmsVerificationActivity : BaseAccountActivity() {

    private lateinit var binding: s
    private var countDownTimer: CountDownTimer? = null
    /**
     * Starts at 60 and is also set to 60 after each successful resend. In selection-site mode it
     * is replaced by the voucher's remaining time, and a missing time becomes 0.
     */
    private var remainingSeconds = 60
    val helper = Gson()
    /**
     * Stays null when the extra is missing or of any other type. Every strategy?. call then does
     * nothing: there is no mode UI, no submit, no resend, and back does nothing.
     */
    private var strategy: a? = null

    companion object Launcher {
        private const val EXTRA_STRATEGY_DATA = "extra_strategy_data"

        /**
         * The strategy data is sent as a Serializable extra, and readStrategyFromIntent reads it
         * back under the same key.
         */
        fun start(activity: Activity, data: VerificationStrategyData, flowMode: Int) {
            val intent = Intent(activity, NewSmsVerificationActivity::class.java)
            intent.putExtra(EXTRA_STRATEGY_DATA, data)
            intent.putExtra(BaseAccountActivity.flowModeExtra, flowMode)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = s.c(layoutInflater)
        setContentView(binding.root)

        // Must run before applyStrategyUi and setupListeners, because both of them act on the
        // strategy it sets.
        readStrategyFromIntent()
        applyStrategyUi()
        setupListeners()
        registerSmsClient()

        // Example: a voucher whose remainingTime is null gives 0, so no timer starts and
        // selection-site mode asks for a new text code at once. In SMS mode the value is always 60
        // here, so the timer always starts.
        if (remainingSeconds != 0) {
            startCountdown()
        } else if (strategy is SelectionSiteStrategy) {
            // No time left on the voucher: ask for a new code right away
            (strategy as SelectionSiteStrategy).c(OtpCarrierType.TEXT)
        }
    }

    override fun onDestroy() {
        // Stops the ticks so their callbacks no longer write to views after the screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun readStrategyFromIntent() {
        // On API 33 and up the typed overload is used. Older versions fall back to the untyped
        // call with a safe cast, so a wrong type gives null.
        val data = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                EXTRA_STRATEGY_DATA,
                VerificationStrategyData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_STRATEGY_DATA) as? VerificationStrategyData
        }
        strategy = when (data) {
            is SmsVerificationData -> SmsStrategy(data)
            is SelectionSiteVerificationData -> {
                remainingSeconds = data.twoFAVoucher.remainingTime ?: 0
                SelectionSiteStrategy(data)
            }
            else -> null
        }
    }

    /**
     * SMS mode: checks the code against the phone number, can resend the code or change the
     * number, and logs analytics for each step.
     */
    private inner class SmsStrategy(private val data: SmsVerificationData) : a {

        override fun e() {
            binding.h.visibility = View.GONE
            binding.o.visibility = View.VISIBLE
            // Sets the header title and hides header button b, which selection-site mode shows and
            // uses as its back action.
            binding.n.d.text = getString(R.string.landing_buyme_login)
            binding.n.b.visibility = View.GONE
            showMaskedPhone()
            trackEvent("phone_authn_verify_landing")
        }

        override fun b() {
            // The pencil view c_3 and the phone text g both open the same phone edit sheet and log
            // the same event.
            binding.c_3.setOnClickListener {
                trackEvent("phone_authn_verify_pencil")
                showPhoneEditSheet()
            }
            binding.g.setOnClickListener {
                trackEvent("phone_authn_verify_pencil")
                showPhoneEditSheet()
            }
        }

        override fun a(otp: String) {
            // Success flow: the verify response is parsed with Gson and kept, a second call with
            // the phone and emailing runs, and only when that second call succeeds does the login
            // finish with the kept token and user.
            analyticsTracker.x(data.phoneNumber, otp, object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call?, response: String?) {
                        super.j(call, response)
                        requestVoiceCode(helper.fromJson(response, VerifyUserResponse::class.java))
                    }

                    override fun i(call: okhttp3.Call?, responseCode: Int, responseBody: String?) {
                        c()
                        // The error event gets a type computed from the response body. An empty
                        // string is passed when there is no body.
                        trackEvent("phone_authn_verify_error", com.microsoft.clarity.uw.n.a(responseBody ?: ""))
                        runOnUiThread {
                            // Posted to the UI thread; the error view is hidden again as soon as
                            // the code text changes.
                            binding.d.visibility = View.VISIBLE
                        }
                    }

                    override fun g(call: okhttp3.Call, e: IOException) { super.g(call, e) }
                })
        }

        /**
         * carrierType is ignored here, and the same request as a phone change is sent for the
         * current number.
         */
        override fun c(carrierType: OtpCarrierType) {
            trackEvent("phone_authn_verify_resend")
            analyticsTracker.C(data.phoneNumber, object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call?, response: String?) {
                        super.j(call, response)
                        resetCountdown()
                    }
                })
        }

        /**
         * Empty, so back does nothing in SMS mode, because onBackPressed does not call super.
         */
        override fun d() {}

        private fun requestVoiceCode(verified: VerifyUserResponse) {
            analyticsTracker.d1(
                data.phoneNumber,
                data.emailing,
                object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call?, response: String?) {
                        super.j(call, response)
                        onLoginSucceeded(verified.verificationToken, verified.userInfo)
                    }
                },
            )
        }

        /**
         * The stored number is replaced only after the request succeeds, so a failed change keeps
         * the old number and the running countdown.
         */
        private fun changePhoneNumber(newPhone: String) {
            analyticsTracker.C(newPhone, object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call?, response: String?) {
                        super.j(call, response)
                        data.phoneNumber = newPhone
                        // Restarts the SMS retriever and its code collection, then refreshes the
                        // masked number and the countdown for the new number.
                        registerSmsClient()
                        showMaskedPhone()
                        resetCountdown()
                    }
                })
        }

        private fun onLoginSucceeded(token: String?, user: UserInfo) {
            // Sets the Clarity user id and logs a Firebase "login" event with an empty bundle,
            // then hands the token and user to sessionManager before navigating away.
            Clarity.setCustomUserId(user.id.toString())
            val bundle = Bundle()
            (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent("login", bundle)
            sessionManager.l(token, user)
            // Logins go on to navigateAfterAuth; registrations open SmsVerifiedActivity.
            if (!data.isRegistration) {
                navigateAfterAuth()
            } else {
                SmsVerifiedActivity.start(this@NewSmsVerificationActivity)
            }
        }

        private fun showPhoneEditSheet() {
            // The second argument is true for logins, and the third is true only in purchase flow
            // mode.
            val sheet = EnterPhoneNumberBottomSheet.newInstance(
                data.phoneNumber,
                !data.isRegistration,
                flowMode == BaseAccountActivity.modePurchase,
            )
            sheet.submitListener = { number -> changePhoneNumber(number) }
            sheet.show(supportFragmentManager, EnterPhoneNumberBottomSheet.getTag())
        }

        private fun showMaskedPhone() {
            binding.g.text = d1.a(data.phoneNumber)
        }

        /**
         * Example: a login in purchase mode logs source "purchase" and status "login". The type
         * key is added only when given.
         */
        private fun trackEvent(eventName: String, type: String? = null) {
            val bundle = bundleOf(
                "source" to if (flowMode == BaseAccountActivity.modePurchase) "purchase" else "not",
                "status" to if (data.isRegistration) "registration" else "login",
            )
            type?.let { bundle.putString("type", it) }
            cartManager.b("phone_authn", eventName, bundle)
        }
    }

    /**
     * Selection-site mode: the code is checked against the voucher's webToken, and success is
     * handed to the voucher data's own navigation.
     */
    private inner class SelectionSiteStrategy(private val selectionData: SelectionSiteVerificationData) : a {

        override fun e() {
            binding.h.visibility = View.VISIBLE
            binding.o.visibility = View.GONE
            binding.n.b.visibility = View.VISIBLE
            binding.n.d.text = getString(R.string.selection_site_verification_page_title)
            binding.i.visibility = View.VISIBLE
            binding.j.text = getString(
                R.string.selection_site_confirm_info,
                selectionData.twoFAVoucher.csCode,
            )
            binding.f.text = getString(R.string.to_the_mobile_number)
            binding.m.text = getString(R.string.email_verification_we_have_sent_verification_code)
            // Passes the confirm text, a fixed number string and a callback that calls another
            // helper with the same number without the dash.
            com.microsoft.clarity.oz.d.b(
                binding.j,
                binding.j.text.toString(),
                "03-5550123",
            ) { com.microsoft.clarity.lz.a.c(this@NewSmsVerificationActivity, "035550123") }
            com.microsoft.clarity.oz.d.a(
                binding.j,
                binding.j.text.toString(),
                selectionData.twoFAVoucher.csCode,
            )
            // The pencil is hidden, and text g shows the voucher address in place of a masked
            // phone number.
            binding.c_3.visibility = View.GONE
            binding.g.text = selectionData.twoFAVoucher.address
        }

        override fun b() {
            binding.n.b.setOnClickListener { d() }
        }

        override fun a(otp: String) {
            // A code that is not a number is sent as 0. Example: "12a456" gives toIntOrNull null,
            // so 0 is sent.
            analyticsTracker.j(
                otp.toIntOrNull() ?: 0,
                selectionData.twoFAVoucher.webToken,
                object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                        // The otp is passed on with the activity, and navigation from here is left
                        // to the voucher data.
                        selectionData.navigateAfterConfirming(this@NewSmsVerificationActivity, otp)
                    }

                    override fun i(call: okhttp3.Call?, responseCode: Int, responseBody: String?) {
                        c()
                        runOnUiThread {
                            binding.d.visibility = View.VISIBLE
                        }
                    }

                    override fun g(call: okhttp3.Call, e: IOException) { super.g(call, e) }
                },
            )
        }

        /**
         * Unlike SMS mode, this one passes the carrier type through and uses the voucher token as
         * the target.
         */
        override fun c(carrierType: OtpCarrierType) {
            analyticsTracker.i(
                selectionData.twoFAVoucher.webToken,
                carrierType,
                object : e(this@NewSmsVerificationActivity) {
                    override fun j(call: okhttp3.Call?, response: String?) {
                        super.j(call, response)
                        remainingSeconds = 60
                        startCountdown()
                    }
                },
            )
        }

        /**
         * Back and the header button b both just finish. Unlike the close button, they do not call
         * sessionManager.k().
         */
        override fun d() = finish()
    }

    private fun setupListeners() {
        // The close button in header n works the same in both modes.
        binding.n.c_3.setOnClickListener { onCloseClicked() }
        binding.e.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: typing the sixth digit submits "123456"; a seventh character does not
            // submit, but deleting back to six submits again.
            override fun afterTextChanged(s: Editable?) {
                binding.d.visibility = View.GONE
                if (s.toString().length == 6) {
                    strategy?.a(s.toString())
                }
            }
        })
        binding.k.setOnClickListener { onSendAgainClicked() }
        // Runs last so each mode can add its own click handlers after the shared ones are set.
        strategy?.b()
    }

    /**
     * sessionManager.k() runs before this screen finishes and the main screen opens.
     */
    private fun onCloseClicked() {
        sessionManager.k()
        finish()
        goToMain()
    }

    override fun onBackPressed() {
        // Back is handled only by the strategy, with no super call.
        strategy?.d()
    }

    private fun onSendAgainClicked() {
        // Always asks for a text resend, whatever carrier the first code used.
        strategy?.c(OtpCarrierType.TEXT)
    }

    private fun applyStrategyUi() {
        strategy?.e()
    }

    private fun registerSmsClient() {
        // The task listeners do nothing with the result. The code itself comes from the flow
        // collected below, which writes each value into the code field and so triggers the
        // watcher's submit.
        val client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { onRetrieverStarted(it) }
        task.addOnFailureListener { ignoreFailure(it) }
        val codeSource = com.microsoft.clarity.wz.c(client, CustomApplication.getInstance().activityTracker)
        lifecycleScope.launch {
            // collectLatest runs in lifecycleScope, so collection stops when the activity is
            // destroyed.
            codeSource.a().collectLatest { otp ->
                binding.e.setText(otp)
            }
        }
    }

    private fun onRetrieverStarted(unused: Void?) {}

    private fun ignoreFailure(e: Exception) {}

    /**
     * Used by SMS mode after a resend or a number change. Selection-site mode sets the same two
     * values directly.
     */
    private fun resetCountdown() {
        remainingSeconds = 60
        startCountdown()
    }

    private fun startCountdown() {
        // Cancels any running timer first, so only one timer ticks at a time.
        countDownTimer?.cancel()
        // a0.b may return null, in which case no timer starts, but the countdown view is still
        // shown below.
        countDownTimer = a0.b(
            millisInFuture = remainingSeconds,
            context = this,
            onTick = { leftTime, leftTimeType, hour, minute ->
                updateTimerText(leftTime, leftTimeType, hour, minute)
            },
            onTimeUp = { onCountdownFinished() },
            onContentDescriptionUpdated = { description ->
                binding.b.contentDescription = description
            },
        ).also { it?.start() }
        showResendCountdown()
    }

    /**
     * Only hour and minute are shown, each padded to two digits; for example, 1 and 5 show as
     * 01:05. leftTime and leftTimeType are not used.
     */
    private fun updateTimerText(
        leftTime: Long,
        leftTimeType: Long,
        hour: Long,
        minute: Long,
    ) {
        try {
            binding.b.text = hour.toString().padStart(2, '0') + ":" +
                    minute.toString().padStart(2, '0')
        } catch (e: NullPointerException) {
        }
    }

    /**
     * When the time runs out the countdown text b is hidden and the resend button k is shown.
     */
    private fun onCountdownFinished() {
        showResendAvailable()
    }

    private fun showResendAvailable() {
        binding.b.visibility = View.GONE
        binding.k.visibility = View.VISIBLE
        binding.l.text = getString(R.string.sms_verification_did_not_receive_code)
    }

    /**
     * The reverse of showResendAvailable: the countdown text b is shown, the resend button k is
     * hidden, and text l says when the code can be sent again.
     */
    private fun showResendCountdown() {
        binding.b.visibility = View.VISIBLE
        binding.k.visibility = View.GONE
        binding.l.text = getString(R.string.email_verification_you_can_send_code_again_in_while)
    }
}
