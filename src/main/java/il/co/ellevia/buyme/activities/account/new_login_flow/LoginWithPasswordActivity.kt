/*
 * Shows a username-and-password login screen that can also start Google sign-in. The view binding
 * is inflated in onCreate before setupViews runs, because every handler reads the lateinit
 * binding. Text changes on binding.b and binding.g re-evaluate whether binding.f is enabled, and a
 * click on binding.f passes both texts to analyticsTracker.q0. That call's callback parses the
 * response as UserInfo and hands it to sessionManager.l. It then either finishes the auth flow or
 * opens phone entry, and flowMode is carried into each next screen.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.microsoft.clarity.oy.o
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.entities.user.UserInfo

class LoginWithPasswordActivity : BaseAccountActivity(){

    private lateinit var binding: o

    /**
     * binding.f is enabled only when both binding.b and binding.g hold at least one character, so
     * clearing either field disables it again.
     */
    private fun updateSubmitState() {
        val hasUsername = binding.b.text.isNotEmpty()
        val hasPassword = binding.g.text.isNotEmpty()
        binding.f.isEnabled = hasUsername && hasPassword
    }

    private fun setupViews() {
        binding.b.setTextChangedListener(::onUsernameChanged)
        binding.g.setTextChangedListener(::onPasswordChanged)
        binding.f.setOnClickListener(::onSubmitClick)
        binding.c_3.setOnClickListener(::onForgotPasswordClick)
        binding.i.b.setOnClickListener(::onBackClick)
        binding.i.d.text = getString(R.string.landing_buyme_login)
        binding.d.setOnClickListener(::onGoogleSignInClick)

    }

    /**
     * The new text is ignored and the state is rebuilt from both fields, so the order of edits
     * never matters.
     */
    private fun onUsernameChanged(text: String) = updateSubmitState()

    private fun onPasswordChanged(text: String) = updateSubmitState()

    private fun onSubmitClick(view: View) {
        loginWithPassword(binding.b.text, binding.g.text)
    }

    private fun onForgotPasswordClick(view: View) {
        ForgotPasswordEnterEmailActivity.start(this, flowMode)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onGoogleSignInClick(view: View) {
        cartManager.b(
            "landing_page",
            "connect_google_click",
            createAnalyticsBundle()
        )
        val client = googleSignInClient
        // With no client, the click still records the analytics event but nothing launches; a null
        // launcher is skipped the same way.
        if (client != null) {
            val signInIntent: Intent = client.signInIntent
            googleSignInLauncher?.launch(signInIntent)
        }
    }

    private fun loginWithPassword(username: String, password: String) {
        analyticsTracker.q0(username, password, object : com.microsoft.clarity.vz.e(this) {
            override fun j(call: okhttp3.Call, response: String) {
                // super.j runs before anything else here, so the base callback's handling of the
                // response comes first.
                super.j(call, response)
                cartManager.b(
                    "login",
                    "sign_in_success",
                    createAnalyticsBundle()
                )
                val bundle = Bundle()
                (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent("login", bundle)
                val userInfo = Gson().fromJson(response, UserInfo::class.java)
                sessionManager.l(userInfo.token, userInfo!!)

                // The check against true means a null mobileVerified is treated like false, which
                // sends the user to EnterPhoneNumberActivity with an empty string.
                if (userInfo.mobileVerified == true) {
                    navigateAfterAuth()
                }
                else {
                    EnterPhoneNumberActivity.start(this@LoginWithPasswordActivity, "", flowMode)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = o.c(layoutInflater)
        setContentView(binding.root)
        setupViews()
        startGoogleSignIn()
    }

    companion object Launcher {
        /**
         * The flow mode is stored under BaseAccountActivity.flowModeExtra for the new activity to
         * read.
         */
        fun start(activity: Activity, flowMode: Int) {
            val intent = Intent(activity, LoginWithPasswordActivity::class.java)
            intent.putExtra(BaseAccountActivity.flowModeExtra, flowMode)
            activity.startActivity(intent)
        }
    }

}
