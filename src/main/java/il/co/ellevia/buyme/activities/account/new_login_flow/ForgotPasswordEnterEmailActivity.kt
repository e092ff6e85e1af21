/*
 * Lets the user request a password recovery email, or switch to Google sign-in. onCreate inflates
 * the binding, calls setupViews to wire the listeners, and then calls startGoogleSignIn. The
 * submit button stays enabled only while the email field has text. A successful recovery request
 * shows a long styled toast but does not close the screen.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.microsoft.clarity.oy.ForgotPasswordEnterEmailBinding
import com.microsoft.clarity.vz.e as ApiCallback
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import io.github.muddz.styleabletoast.StyleableToast

class ForgotPasswordEnterEmailActivity : BaseAccountActivity() {
    private lateinit var binding: ForgotPasswordEnterEmailBinding

    private fun showToast(string: String) {
        StyleableToast.makeText(this, string, Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
    }

    private fun setupViews() {
        binding.apply {
            // Every text change re-evaluates whether submit is enabled.
            emailField.setTextChangedListener { text -> updateSubmitState(text) }
            submitButton.setOnClickListener { onSubmitClicked() }
            header.apply {
                backButton.setOnClickListener { onCloseClicked(binding) }
                titleText.text = getString(R.string.landing_buyme_login)
            }
            googleButton.setOnClickListener { onGoogleLoginClicked(binding) }
        }
    }

    private fun updateSubmitState(text: String) {
        // Only emptiness is checked here, with no format check, so "a" enables the button and ""
        // disables it.
        binding.submitButton.setEnabled(text.isNotEmpty())
    }

    private fun onSubmitClicked() {
        sendPasswordRecoveryEmail(binding.emailField.text)
    }

    private fun sendPasswordRecoveryEmail(email: String) {
        // Both cartManager calls run before the request is sent, so they happen even when the
        // request later fails.
        cartManager.b("register",
            "sign_in_password_recovery_click",
            createAnalyticsBundle()
        )
        cartManager.a("Register & Login", "Event_ForgotPassword")
        analyticsTracker.J0(email, object : ApiCallback(this) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                // The toast is shown only from the success callback. The activity stays open
                // afterwards, so the user can send again.
                showToast(getString(R.string.app_forget_password_email_sent))
            }
        })
    }

    private fun onCloseClicked(binding: ForgotPasswordEnterEmailBinding) {
        finish()
    }

    private fun onGoogleLoginClicked(binding: ForgotPasswordEnterEmailBinding) {
        cartManager.b(
            "landing_page",
            "connect_google_click",
            createAnalyticsBundle()
        )
        // When googleSignInClient is null, the tap does nothing after the cartManager.b call.
        googleSignInClient?.let {
            googleSignInLauncher.launch(it.signInIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForgotPasswordEnterEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        startGoogleSignIn()
    }

    companion object {
        /**
         * Only the flow mode is passed. The email field always starts empty on this screen.
         */
        fun start(activity: Activity, mode: Int) {
            val intent = Intent(activity, ForgotPasswordEnterEmailActivity::class.java)
            intent.putExtra(flowModeExtra, mode)
            activity.startActivity(intent)
        }
    }
}
