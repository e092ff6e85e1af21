/*
 * Runs a screen where the user enters a one-time code sent for a voucher, reading a
 * VerificationStrategyData extra and wrapping it in an inner strategy that sets the texts,
 * requests codes and checks them. onCreate inflates the binding, builds the strategy, wires
 * listeners, starts the SMS retriever and then either runs a countdown or asks for a text code at
 * once. The strategy must exist before setupListeners, because the text watcher and back handling
 * both go through it. remainingSeconds, codeRequested and countDownTimer are shared between the
 * click handlers, the server callbacks and the timer.
 */
package il.co.ellevia.buyme.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.oz.d
import com.google.gson.Gson
import com.microsoft.clarity.oy.c0
import com.microsoft.clarity.uw.n
import com.microsoft.clarity.vz.e
import com.microsoft.clarity.yz.a0
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.entities.OtpCarrierType
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteVerificationData
import il.co.ellevia.buyme.entities.user.strategy.VerificationStrategyData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.IOException

class VoucherVerificationOtpActivity : BaseAccountActivity() {

    companion object Launcher {

        private const val EXTRA_STRATEGY_DATA = "extra_strategy_data"

        /**
         * The data is read back only if it is a SelectionSiteVerificationData; any other kind
         * leaves the strategy null, so the screen shows no verification texts and entered codes
         * are never sent.
         */
        fun start(activity: Activity, data: VerificationStrategyData, flowMode: Int) {
            val intent = Intent(activity, VoucherVerificationOtpActivity::class.java)
                .putExtra(EXTRA_STRATEGY_DATA, data)
                .putExtra(BaseAccountActivity.flowModeExtra, flowMode)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: c0
    val gson = Gson()
    private var countDownTimer: CountDownTimer? = null

    private var codeRequested = false

    private var strategy: SelectionSiteVerificationStrategy? = null
    /**
     * Starts at 60, is replaced by the voucher's remaining time when data is present, and is set
     * back to 60 after each successful resend.
     */
    private var remainingSeconds = 60

    private fun setupListeners() {

        binding.t.c.setOnClickListener { onCloseClicked() }

        binding.g.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {

                // Any edit hides an earlier error message.
                binding.e.visibility = View.GONE

                val code = s.toString()

                // Verification fires only when the text reaches exactly six characters: typing
                // "12345" sends nothing, the sixth digit sends, and a seventh makes the length 7,
                // so nothing is sent. Text set by the SMS retriever goes through this same
                // watcher.
                if (code.length == 6) {
                    strategy?.a(code)
                }
            }
        })

        binding.o.setOnClickListener { onSendViaSmsClicked() }
        binding.n.setOnClickListener { onSendViaCallClicked() }
        binding.p.setOnClickListener { onSendCodeViaCallClicked() }

        strategy?.b()
    }

    /**
     * Unlike back, which only finishes through the strategy, close also calls goToMain.
     */
    private fun onCloseClicked() {
        sessionManager.k()
        finish()
        goToMain()
    }

    private fun onSendViaSmsClicked() {
        codeRequested = true
        strategy?.c(OtpCarrierType.TEXT)
    }

    private fun onSendViaCallClicked() {
        codeRequested = true
        strategy?.c(OtpCarrierType.VOICE)
    }

    /**
     * Unlike the other two send handlers, this leaves codeRequested unchanged and hides the call
     * option right away.
     */
    private fun onSendCodeViaCallClicked() {
        strategy?.c(OtpCarrierType.VOICE)
        binding.p.visibility = View.GONE
        binding.j.visibility = View.GONE
    }

    inner class SelectionSiteVerificationStrategy(val data: SelectionSiteVerificationData) : com.microsoft.clarity.ww.a {
        override fun a(otp: String) {

            // The code is sent as a number: "123456" becomes 123456, and any text that is not a
            // number becomes 0. Both failure paths call c() and then post showError to the UI
            // thread, since it changes views.
            analyticsTracker.j(otp.toIntOrNull() ?: 0, data.twoFAVoucher.webToken, object : e(this@VoucherVerificationOtpActivity) {
                override fun g(call: okhttp3.Call, e: IOException) {
                    c()
                    runOnUiThread { showError(null) }
                }

                override fun i(call: okhttp3.Call?, errorId: Int, errorMsg: String?) {
                    c()
                    runOnUiThread { showError(errorMsg) }
                }

                // Only a successful check moves on, passing the entered code to
                // navigateAfterConfirming.
                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    data.navigateAfterConfirming(this@VoucherVerificationOtpActivity, otp)
                }
            })
        }

        override fun b() {
            binding.t.b.setOnClickListener { d() }
        }

        override fun c(carrierType: OtpCarrierType) {
            analyticsTracker.i(data.twoFAVoucher.webToken, carrierType, object : e(this@VoucherVerificationOtpActivity) {
                override fun i(call: okhttp3.Call?, errorId: Int, errorMsg: String?) {
                    c()
                    runOnUiThread { showError(errorMsg) }
                }

                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)

                    // A successful resend always restarts a full 60-second countdown;
                    // startCountdown cancels any timer that is still running.
                    remainingSeconds = 60
                    startCountdown()
                }
            })
        }

        override fun d() {
            finish()
        }

        override fun e() {

            binding.t.b.visibility = View.VISIBLE
            binding.t.d.text = getString(R.string.selection_site_verification_page_title)

            binding.k.visibility = View.VISIBLE

            binding.l.text = getString(R.string.selection_site_confirm_info, data.twoFAVoucher.csCode)
            binding.h.text = getString(R.string.to_the_mobile_number)

            binding.s.text = getString(R.string.email_verification_we_have_sent_verification_code)

            // The callSupport lambda is attached here to the info text.
            d.b(binding.l, binding.l.text.toString(), "03-5550100") { callSupport() }
            d.a(binding.l, binding.l.text.toString(), data.twoFAVoucher.csCode)

            binding.i.text = data.twoFAVoucher.address

            binding.h.text = if (data.isPhoneNumber) {
                getString(R.string.to_the_mobile_number)
            } else {
                getString(R.string.send_to_email)
            }

            // For an email target, the SMS and call options are hidden, and button n is relabelled
            // as sending a new code. Its click still asks for OtpCarrierType.VOICE.
            if (!data.isPhoneNumber) {
                binding.p.visibility = View.GONE
                binding.j.visibility = View.GONE
                binding.f.visibility = View.GONE
                binding.o.visibility = View.GONE

                binding.n.text = getString(R.string.send_me_new_code)
            }
        }
    }

    private fun readStrategyData() {
        // API 33 and later use the typed getter; older versions cast and get null for a wrong
        // type.
        val data: SelectionSiteVerificationData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_STRATEGY_DATA, SelectionSiteVerificationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_STRATEGY_DATA) as? SelectionSiteVerificationData
        }

        if (data != null) {
            // A null remaining time becomes 0, which makes onCreate ask for a text code instead of
            // counting down. Missing data keeps the default of 60.
            remainingSeconds = data.twoFAVoucher.remainingTime ?: 0
        }
        strategy = data?.let { SelectionSiteVerificationStrategy(it) }
    }

    private fun callSupport() = com.microsoft.clarity.lz.a.c(this, "035550100")

    private fun showTimeExpired() {
        binding.r.visibility = View.GONE
        binding.q.visibility = View.VISIBLE
    }

    private fun showRunningUi() {
        binding.r.visibility = View.VISIBLE
        binding.q.visibility = View.GONE

        // Returns early only when no code was requested yet and the target is a phone number or
        // unknown (null), so the call option stays visible. For example, an email target or any
        // earlier send tap hides j and p.
        if (!codeRequested) {
            // The call option stays while the code goes to a phone number
            if (strategy?.data?.isPhoneNumber != false) return
        }

        binding.j.visibility = View.GONE
        binding.p.visibility = View.GONE
    }

    private fun registerSmsClient() {

        val client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this)

        client.startSmsRetriever()
                .addOnSuccessListener { }
                .addOnFailureListener { }

        val activityTracker = CustomApplication.getInstance().activityTracker
        val smsClient = com.microsoft.clarity.wz.c(client, activityTracker)
        // lifecycleScope ends this collection when the activity is destroyed. collectLatest writes
        // each retrieved value into the code field, and the watcher then sends it once it is six
        // characters long.
        lifecycleScope.launch {
            smsClient.a().collectLatest {
                binding.g.setText(it)
            }
        }
    }

    private fun startCountdown() {

        // Cancelling first keeps only one timer ticking after repeated resends.
        countDownTimer?.cancel()

        countDownTimer = a0.b(
                totalSeconds = remainingSeconds,
                context = this,
                onTick = { _, _, minutes, seconds -> updateTimerText(minutes, seconds) },
                onFinish = { showTimeExpired() },
                onContentDescriptionChanged = { binding.c.contentDescription = it }
        )

        countDownTimer?.start()
        showRunningUi()
    }

    private fun updateTimerText(minutes: Long, seconds: Long) {
        try {
            // Pads each part to two digits: 1 minute 5 seconds shows as "01:05".
            binding.c.text = "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
        } catch (e: NullPointerException) {
        }
    }

    private fun showError(serverError: String?) {
        binding.e.visibility = View.VISIBLE
        // A null server message becomes an empty string. If n.a returns empty for it, the general
        // server error string is shown instead.
        val error = n.a(serverError.orEmpty()).takeIf { it.isNotEmpty() } ?: getString(R.string.general_server_error)
        binding.e.text = error
    }

    // region Lifecycle

    override fun onBackPressed() {
        // Back always goes through the strategy's d, which finishes the screen. With no strategy,
        // pressing back does nothing.
        strategy?.d()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c0.c(layoutInflater).also { setContentView(it.root) }

        readStrategyData()
        strategy?.e()

        setupListeners()
        registerSmsClient()

        // With no time left, a text code is requested immediately. Its success then starts a
        // 60-second countdown.
        if (remainingSeconds != 0) {
            startCountdown()
        } else {
            strategy?.c(OtpCarrierType.TEXT)
        }
    }

    override fun onDestroy() {
        // Cancelled here so that no tick or finish callback touches the views after the activity
        // is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    // endregion Lifecycle
}
