/*
 * Collects a full name, a phone number and two checkbox states, checks them locally, and on a
 * valid submit passes them with the email from the launching intent to analyticsTracker.B0. When
 * that call's callback gets a body, it is parsed as a LoginResponse and the token and user are
 * saved through saveLoginSession. Only after that is analyticsTracker.C called with the phone
 * number. Its callback logs success events and opens NewSmsVerificationActivity with the phone
 * number and flow mode. An invalid submit instead marks the failing fields and logs an error event
 * that names the first failure.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import com.appsflyer.AppsFlyerLib
import com.microsoft.clarity.Clarity
import kotlin.Pair
import com.google.gson.Gson
import com.microsoft.clarity.oy.x
import com.microsoft.clarity.yz.y

import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.sms_verification.NewSmsVerificationActivity
import il.co.ellevia.buyme.entities.user.LoginResponse
import il.co.ellevia.buyme.entities.user.UserInfo
import il.co.ellevia.buyme.entities.user.strategy.SmsVerificationData

import io.github.muddz.styleabletoast.StyleableToast

/**
 * Registration screen: full name input, phone number input, terms checkbox.
 */
class RegistrationActivity : BaseAccountActivity() {

    /**
     * Assigned in onCreate before setupForm runs, and every other method reads it, so none of them
     * may run earlier.
     */
    private lateinit var binding: x
    /**
     * Stays empty when the launching intent has no email extra, and is passed unchanged into the
     * registration call.
     */
    private var email: String = ""

    /**
     * True only when the name has at least two words, the phone passes isPhoneValid and c_3 is
     * checked; evaluation stops at the first check that fails.
     */
    private fun isFormValid() =
        isFullNameValid(binding.d.text) && isPhoneValid(binding.e.text) && binding.c_3.isChecked

    /**
     * Turns two substrings of the policy sentence into tappable links drawn in the primary text
     * color. Each span runs from the substring's indexOf to that index plus its length, so both
     * texts must appear verbatim inside policyText, otherwise indexOf gives -1 and setSpan throws.
     */
    private fun setupPrivacyText() {
        val policyText = getString(R.string.registration_confirmation_privacy_policy)
        val privacyText = getString(R.string.new_registration_privacy_text)
        val termsText = getString(R.string.new_registration_terms_text)
        val spannable = SpannableString(policyText)

        val privacyPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                y.a(this@RegistrationActivity)
                // Cancels the tap still pending on the checkbox, so following a link does not also
                // toggle it.
                widget.cancelPendingInputEvents()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.textColorPrimary)
            }
        }

        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                y.b(this@RegistrationActivity)
                widget.cancelPendingInputEvents()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.textColorPrimary)
            }
        }

        spannable.setSpan(
            privacyPolicySpan,
            policyText.indexOf(privacyText),
            policyText.indexOf(privacyText) + privacyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            termsSpan,
            policyText.indexOf(termsText),
            policyText.indexOf(termsText) + termsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.c_3.text = spannable
        // ClickableSpans receive no taps without LinkMovementMethod, so the links only respond
        // when this check returns false.
        if (!com.microsoft.clarity.yz.a.a(this@RegistrationActivity))
            binding.c_3.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupForm() {
        setupPrivacyText()
        binding.d.requestFocus()
        binding.d.setInputType(InputType.TYPE_CLASS_TEXT)
        binding.e.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.d.errorText = getString(R.string.full_name_must_entered)
        binding.e.errorText = getString(R.string.phone_number_incorrect)
        binding.c_3.setOnCheckedChangeListener { _, _ -> isFormValid() }
        binding.f.setOnClickListener {
            // This event is logged on every tap, before validation decides the outcome.
            cartManager.b("registration_form", "registration_form_send", createAnalyticsBundle())
            if (isFormValid())
                submitRegistration()
            else {
                // setError receives false for a field that now passes, so an error set by an
                // earlier tap is cleared.
                binding.e.setError(!isPhoneValid(binding.e.text))
                binding.d.setError(!isFullNameValid(binding.d.text))
                // The toast shows only when both text fields pass, meaning the unchecked box alone
                // blocked the submit.
                if (!binding.e.isError() && !binding.d.isError() && !binding.c_3.isChecked)
                    StyleableToast.makeText(
                        this@RegistrationActivity,
                        getString(R.string.privacy_policy_not_checked),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()

                sendFormErrorEvent()
            }
        }
        binding.h.b.setOnClickListener {
            finish()
        }
        binding.h.d.text = getString(R.string.landing_buyme_login)
    }

    /**
     * Counts non-blank words split on single spaces: "first last" gives 2 and passes, while "first
     * " splits into "first", "", "" and counts 1, so it fails.
     */
    private fun isFullNameValid(value: String) = value.split(" ").count { it.isNotEmpty() && !it.isBlank() } > 1
    /**
     * Accepts exactly ten characters that start with 05, such as 05 followed by eight digits; an
     * international prefix or separators fail.
     */
    private fun isPhoneValid(value: String) = value.startsWith("05") && value.length == 10

    /**
     * Sets the Clarity user id from user.id, logs a Firebase "login" event with an empty bundle,
     * then passes the token and user to sessionManager.l.
     */
    private fun saveLoginSession(jwtToken: String, user: UserInfo) {
        Clarity.setCustomUserId(user.id.toString())
        val bundle = Bundle()
        (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent(
            "login",
            bundle
        )
        sessionManager.l(jwtToken, user)
    }

    private fun submitRegistration() {
        analyticsTracker.B0(
            binding.d.text,
            binding.e.text,
            email,
            binding.c_3.isChecked,
            binding.b.isChecked,
            object : com.microsoft.clarity.vz.e(this) {
                override fun j(request: okhttp3.Call, body: String) {
                    super.j(request, body)
                    val resp = Gson().fromJson(body, LoginResponse::class.java)
                    // The token is set on the user before the session is saved, so the saved user
                    // carries it.
                    resp.user?.setToken(resp.token)
                    // If the response has no user the callback returns here, so no session is
                    // saved and no SMS step follows; a null token is saved as an empty string.
                    saveLoginSession(resp.token ?: "", resp.user ?: return)
                    requestSmsVerification()
                }
            })
    }

    private fun logCompleteRegistration() {
        AppsFlyerLib.getInstance().logEvent(this, "af_complete_registration", emptyMap())
    }

    private fun sendFormErrorEvent() {
        cartManager.b(
            "registration_form",
            "registration_form_error",
            androidx.core.os.bundleOf(
                Pair("source", if (flowMode == modePurchase) "purchase" else "not"),
                Pair(
                    "type",
                    if (!isFullNameValid(binding.d.text)) binding.d.errorText
                    else if (!isPhoneValid(binding.e.text)) binding.e.errorText
                    else getString(R.string.privacy_policy_not_checked)
                )
            )
        )
    }

    private fun requestSmsVerification() {
        analyticsTracker.C(
            binding.e.text,
            object : com.microsoft.clarity.vz.e(this) {
                override fun j(request: okhttp3.Call, body: String) {
                    super.j(request, body)

                    cartManager.b(
                        "registration_form",
                        "registration_success",
                        androidx.core.os.bundleOf(
                            Pair("source", if (flowMode == modePurchase) "purchase" else "not"),
                            Pair("status", if (binding.b.isChecked) "yes" else "not")
                        )
                    )
                    logCompleteRegistration()
                    // The field is read again when the callback fires, so it holds the current
                    // text rather than a copy of the value that was sent.
                    val phone = binding.e.text
                    NewSmsVerificationActivity.start(
                        this@RegistrationActivity,
                        SmsVerificationData(true, phone, null),
                        flowMode
                    )
                }
            })
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        this.binding = x.c(this.layoutInflater)
        this.email = intent.getStringExtra(EXTRA_EMAIL) ?: ""

        setContentView(binding.root)

        setupForm()

        cartManager.b(
            "registration_form",
            "registration_form_landing",
            createAnalyticsBundle()
        )

        // After 500 ms, sends a focused accessibility event from view g, once the content view has
        // been set.
        binding.g.postDelayed({ binding.g.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500)
    }

    companion object {
        private const val EXTRA_EMAIL = "extra_email"

        /**
         * Puts the email under EXTRA_EMAIL, which onCreate reads, and the flow mode under the
         * BaseAccountActivity key.
         */
        fun start(activity: Activity, email: String, flowMode: Int) {
            val intent = Intent(activity, RegistrationActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(BaseAccountActivity.flowModeExtra, flowMode)
            activity.startActivity(intent)
        }
    }
}
