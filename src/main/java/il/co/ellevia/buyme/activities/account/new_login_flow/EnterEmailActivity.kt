/*
 * Shows the email entry step of login. onCreate sets the lateinit binding, calls setupViews to
 * configure the field, toolbar and send button, then calls cartManager.b for the landing step. A
 * tap on send goes through onSendClicked, which either marks the field as invalid or calls
 * submitEmail. On a successful response, submitEmail parses the body and opens
 * EmailVerificationActivity with the typed email, whether the user exists, and the current
 * flowMode. Every cartManager.b call here uses the "mail_screen" category with a step-specific
 * event string.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.os.Bundle
import android.text.InputType
import android.view.accessibility.AccessibilityEvent
import com.microsoft.clarity.ow.b as EmailValidator
import com.microsoft.clarity.oy.EnterEmailBinding
import com.microsoft.clarity.vz.e as ApiCallback
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.new_login_flow.email_verification.EmailVerificationActivity
import il.co.ellevia.buyme.entities.user.EmailCheckResponse
import il.co.ellevia.buyme.entities.user.strategy.EmailConfirmationData

class EnterEmailActivity : BaseAccountActivity() {
    private lateinit var binding: EnterEmailBinding

    private fun setupViews() {
        setupToolbar()
        binding.emailField.apply {
            setPlaceholder(getString(R.string.email_placeholder))
            setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            errorText = getString(R.string.email_not_valid)
        }
        // When a(this) returns true, the field gets the accessibility variant of the hint label.
        // The same check decides, in onCreate, whether the title receives an accessibility focus
        // event.
        if (com.microsoft.clarity.yz.a.a(this)) {
            binding.emailField.setLabel(getString(R.string.enter_email_address_accessibility_hint))
        } else {
            binding.emailField.setLabel(getString(R.string.enter_email_address_hint))
        }
        binding.emailField.requestFocus()

        binding.sendButton.setOnClickListener { onSendClicked(binding) }
    }

    private fun isEmailValid(email: String): Boolean {
        // A new validator is built on each call from this activity and the app_email_error
        // resource, so no validator state is kept between checks.
        return EmailValidator(this, R.string.app_email_error).isValid(email)
    }

    private fun isInputValid(): Boolean {
        return isEmailValid(binding.emailField.text)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            backButton.setOnClickListener {
                cartManager.b(
                    "mail_screen",
                    "mail_screen_back",
                    createAnalyticsBundle()
                )
                finish()
            }
            titleText.text = getString(R.string.landing_buyme_login)
        }
    }

    private fun onSendClicked(binding: EnterEmailBinding) {
        // The send event fires before validation, so it is recorded for both valid and invalid
        // taps.
        cartManager.b(
            "mail_screen",
            "mail_screen_send",
            createAnalyticsBundle()
        )
        // hideKeyboard runs as soon as the request is sent. It does not wait for the server's
        // answer.
        if (isInputValid()) {
            submitEmail()
            hideKeyboard()
            return
        }
        // In the error event, source is "purchase" only when flowMode equals modePurchase and
        // "not" otherwise, and type carries the errorText set in setupViews.
        cartManager.b(
            "mail_screen",
            "mail_screen_error",
            androidx.core.os.bundleOf(
                "source" to if (flowMode == modePurchase) "purchase" else "not",
                "type" to binding.emailField.errorText
            )
        )
        // This runs only after validation failed, so the re-check returns false and setError
        // receives true.
        binding.emailField.setError(!isEmailValid(binding.emailField.text))
    }

    private fun submitEmail() {
        analyticsTracker.v(binding.emailField.text, object : ApiCallback(this) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                // Gson maps the response body onto EmailCheckResponse. Comparing exists with true
                // turns a missing value into false, so exists = null gives isUserExist = false.
                val emailCheckResponse = com.google.gson.Gson().fromJson(response, EmailCheckResponse::class.java)
                cartManager.b(
                    "mail_screen",
                    "mail_screen_success",
                    createAnalyticsBundle()
                )
                // The email is read from the field when the response arrives, not when send was
                // tapped.
                EmailVerificationActivity.start(
                    activity = this@EnterEmailActivity,
                    data = EmailConfirmationData(
                        email = binding.emailField.text,
                        isUserExist = emailCheckResponse.exists == true
                    ),
                    flowMode = flowMode
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        cartManager.b(
            "mail_screen",
            "mail_screen_landing",
            createAnalyticsBundle()
        )

        if (com.microsoft.clarity.yz.a.a(this)) {
            // post queues the focus event on the view's message queue, so it runs after onCreate
            // has returned and the content view is set.
            binding.titleView.post {
                requestAccessibilityFocus(this)
            }
        }
    }

    private fun requestAccessibilityFocus(activity: EnterEmailActivity) {
        activity.binding.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
