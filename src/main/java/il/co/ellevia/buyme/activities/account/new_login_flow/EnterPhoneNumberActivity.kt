/*
 * Collects a phone number for the login flow. onCreate reads the prefill number and the
 * Google-login flag from the intent before calling setupViews, because setupViews uses both
 * values. A submit tap goes through submitPhone, which checks the number with PhoneValidator.a. A
 * valid number is passed to sendPhoneNumber, and that request's success callback opens
 * NewSmsVerificationActivity with isRegistration set to false. Every cartManager.b call uses
 * "phone_authn" with status "login", and source is derived from flowMode.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.microsoft.clarity.oy.EnterPhoneNumberBinding
import com.microsoft.clarity.tw.f as PhoneValidator
import com.microsoft.clarity.vz.e as ApiCallback
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.sms_verification.NewSmsVerificationActivity
import il.co.ellevia.buyme.entities.user.strategy.SmsVerificationData

class EnterPhoneNumberActivity : BaseAccountActivity() {
    private lateinit var binding: EnterPhoneNumberBinding
    /**
     * An empty string means there is nothing to prefill. onCreate replaces it with the intent
     * extra when one is present.
     */
    private var phoneNumber = ""
    /**
     * Defaults to false. The flag controls whether the email checkbox is visible and whether
     * SmsVerificationData receives a Boolean or null for emailing.
     */
    private var isComingFromGoogleLogin = false

    private fun setupViews() {
        binding.phoneField.apply {
            if (phoneNumber.isNotEmpty()) {
                setText(phoneNumber)
            }
            requestInputFocus()
            setInputType(InputType.TYPE_CLASS_NUMBER)
            errorText = getString(R.string.app_phone_error)
        }

        binding.submitButton.setOnClickListener {
            onSubmitClicked(binding)
        }

        binding.header.apply {
            // INVISIBLE hides the button but keeps its layout space, unlike GONE. Together with
            // the empty onBackPressed, the screen offers no visible back control.
            backButton.visibility = View.INVISIBLE
            backButton.setOnClickListener {
                onCloseClicked(binding)
            }
            titleText.text = getString(R.string.landing_buyme_login)
        }

        // The email-consent checkbox appears only when the screen was opened from the Google login
        // path.
        binding.acceptEmailCheckbox.visibility =
            if (isComingFromGoogleLogin) View.VISIBLE else View.GONE
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}

    private fun onCloseClicked(binding: EnterPhoneNumberBinding) {
        finish()
    }

    private fun onSubmitClicked(binding: EnterPhoneNumberBinding) {
        submitPhone(binding)
    }

    private fun submitPhone(binding: EnterPhoneNumberBinding) {
        // The send event fires before validation, so it is recorded for both valid and invalid
        // numbers.
        cartManager.b(
            "phone_authn",
            "phone_authn_add_send",
            androidx.core.os.bundleOf(
                "source" to if (flowMode == modePurchase) "purchase" else "not",
                "status" to "login"
            )
        )
        binding.phoneField.apply {
            // Validity is decided only by PhoneValidator.a on the field's current text.
            if (PhoneValidator.a(text)) {
                sendPhoneNumber(text)
            } else {
                // This branch runs only when the check failed, so setError receives true.
                setError(!PhoneValidator.a(text))
                cartManager.b(
                    "phone_authn",
                    "phone_authn_add_error",
                    androidx.core.os.bundleOf(
                        "source" to if (flowMode == modePurchase) "purchase" else "not",
                        "status" to "login",
                        "type" to binding.phoneField.errorText
                    )
                )
            }
        }
    }

    private fun sendPhoneNumber(phone: String) {
        analyticsTracker.C(phone, object : ApiCallback(this) {
            // The base j is called first, then the success event fires before navigation.
            override fun j(call: okhttp3.Call?, re: String?) {
                super.j(call, re)
                cartManager.b(
                    "phone_authn",
                    "phone_authn_add_success",
                    androidx.core.os.bundleOf(
                        "source" to if ((flowMode) == modePurchase) "purchase" else "not",
                        "status" to "login"
                    )
                )
                // The number passed on is the validated text captured at submit time, not a
                // re-read of the field.
                NewSmsVerificationActivity.start(
                    activity = this@EnterPhoneNumberActivity,
                    data = SmsVerificationData(
                        isRegistration = false,
                        phoneNumber = phone,
                        emailing = if (isComingFromGoogleLogin) binding.acceptEmailCheckbox.isChecked else null
                    ),
                    flowMode = flowMode
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing intent or a missing extra both fall back to an empty string, so no prefill
        // happens.
        phoneNumber = intent?.getStringExtra(PHONE_NUMBER_EXTRA) ?: ""
        // start() does not put this extra, so a screen opened through start() reads false. The
        // constant is public so other callers can set it on their own intents.
        isComingFromGoogleLogin = intent?.getBooleanExtra(GOOGLE_LOGIN_EXTRA, false) ?: false
        setupViews()

        cartManager.b(
            "phone_authn",
            "phone_authn_add_landing",
            androidx.core.os.bundleOf(
                "source" to if (flowMode == modePurchase) "purchase" else "not",
                "status" to "login"
            )
        )
    }

    companion object {
        private const val PHONE_NUMBER_EXTRA = "extra_phone_number"
        const val GOOGLE_LOGIN_EXTRA = "extra_is_coming_from_google_login"

        /**
         * Puts the prefill number and the flow mode into the intent, where onCreate and the base
         * class read them back.
         */
        fun start(
            activity: Activity,
            phoneNumber: String,
            mode: Int
        ) {
            val intent = Intent(activity, EnterPhoneNumberActivity::class.java)
            intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber)
            intent.putExtra(flowModeExtra, mode)
            activity.startActivity(intent)
        }
    }
}
