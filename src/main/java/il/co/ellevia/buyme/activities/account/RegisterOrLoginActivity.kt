/*
 * Runs a single screen that takes an email, asks the server whether it is registered, and then
 * grows into either a login form or a registration form. The mode field (email, register or login)
 * is the shared state. The continue button dispatches on it, the reply to the email check sets it,
 * and editing the email in a later mode sets it back to the email step. Mode changes go through
 * top-margin animations, and for login and register the fields for the new mode are revealed in
 * the animation's end callback. Login and registration replies are parsed into UserInfo, stored
 * through sessionManager, and end in navigateAfterAuth, with analytics events sent at each step.
 */
package il.co.ellevia.buyme.activities.account

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.appsflyer.AppsFlyerLib
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.microsoft.clarity.mw.f
import com.microsoft.clarity.oy.n3
import com.microsoft.clarity.py.x1
import com.microsoft.clarity.vz.e
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.EmailSentBottomSheet
import il.co.ellevia.buyme.entities.user.EmailCheckResponse
import il.co.ellevia.buyme.entities.user.UserInfo
import io.github.muddz.styleabletoast.StyleableToast
import org.json.JSONException
import org.json.JSONObject

class RegisterOrLoginActivity : BaseAccountActivity() {

    /**
     * Modes are plain ints compared in when blocks; a mode value other than these three makes the
     * continue button do nothing.
     */
    companion object {
        // UI modes
        const val MODE_EMAIL = 1
        const val MODE_REGISTER = 2
        const val MODE_LOGIN = 3
        const val EXTRA_VERIFICATION_KEY: String = "key_verification_extra"
        private val TAG: String = RegisterOrLoginActivity::class.java.toString()

        /**
         * Builds an intent with no extras, so onCreate finds no verification key and stays on the
         * email step.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, RegisterOrLoginActivity::class.java)
        }

        /**
         * Puts the key in the intent; onCreate then forwards it to ChangePasswordActivity.
         */
        fun start(context: Context, verificationKey: String) {
            val intent: Intent = Intent(context, RegisterOrLoginActivity::class.java).apply {
                putExtra(EXTRA_VERIFICATION_KEY, verificationKey)
            }
            context.startActivity(intent)
        }
    }

    // region Fields
    private lateinit var binding: n3

    /**
     * Starts as MODE_EMAIL and is changed only by switchToLoginMode, switchToRegisterMode and
     * animateToEmailStep; the continue button and the text watcher both read it.
     */
    private var mode: Int = MODE_EMAIL

    /**
     * Last text recorded from binding.f while in MODE_EMAIL; the text watcher compares against it
     * so that only a real edit in a later mode sends the screen back.
     */
    private var lastEmail: String = ""

    // endregion
    private val continueClickListener = View.OnClickListener { _ ->
        when (mode) {
            // One listener serves all three steps, so the request sent depends on mode at the
            // moment of the click; the button label set in transitionToNextStep only changes what
            // is shown.
            MODE_EMAIL -> {
                cartManager.b("register", "insert_mail_send", createAnalyticsBundle())
                cartManager.a("Register & Login", "Event_RegistraionNext")
                submitEmail()
            }
            MODE_REGISTER -> {
                cartManager.b("register", "registration_form_send", createAnalyticsBundle())
                submitRegistration()
            }
            MODE_LOGIN -> {
                cartManager.b("register", "sign_in_password_send", createAnalyticsBundle())
                cartManager.a("Register & Login", "Event_RegisterPersonalInfoSubmit")
                submitLogin()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = n3.c(layoutInflater)
        setContentView(binding.root)
        
        binding.f.requestFocus()
        // The listener is attached before any mode change, so the button already works on the
        // email step.
        binding.b.setOnClickListener(continueClickListener)
        binding.b.typeface = windowHelper.b()
        proceedByMode()
        setupToolbar(true, getString(R.string.app_register_login_title))
        setupViews()

        // Check for verification key
        val verificationKey = intent.getStringExtra(EXTRA_VERIFICATION_KEY)
        // A non-empty key opens ChangePasswordActivity on top; this screen is still fully set up
        // underneath, in MODE_EMAIL.
        if (!verificationKey.isNullOrEmpty()) {
            ChangePasswordActivity.start(this, verificationKey, this.flowMode)
        }
    }

    override fun onResume() {
        super.onResume()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Posted 150 ms later rather than run at once, and repeated on every resume, so coming
        // back from another screen refocuses binding.f and asks for the keyboard again.
        binding.f.postDelayed({
            binding.f.requestFocus()
            imm.showSoftInput(binding.f, InputMethodManager.SHOW_IMPLICIT)
        }, 150)
        cartManager.d("Mail Details Screen", RegisterOrLoginActivity::class.java.simpleName)
    }

    // region View Setup
    private fun setupViews() {
        binding.e.paintFlags = binding.e.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        
        binding.e.typeface = windowHelper.b()
        // Sends the current binding.f text to analyticsTracker.J0 with ForgotPasswordCallback;
        // showResetPasswordDialog reaches this same path by calling performClick on this view.
        binding.e.setOnClickListener {
            cartManager.b("register", "sign_in_password_recovery_click", createAnalyticsBundle())
            cartManager.a("Register & Login", "Event_ForgotPassword")
            analyticsTracker.J0(binding.f.text.toString(), ForgotPasswordCallback(this@RegisterOrLoginActivity))
        }
        binding.f.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (mode != MODE_EMAIL) {
                    if (!TextUtils.equals(lastEmail, binding.f.text.toString()))
                        animateToEmailStep()
                } else {
                    lastEmail = binding.f.text.toString()
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }
    // endregion

    // region Email Input (Step 1)
    private fun submitEmail() {
        // The trim goes through setText while still in MODE_EMAIL, so the watcher stores the
        // trimmed value in lastEmail before the later comparison.
        binding.f.setText(binding.f.text.toString().trim())
        val validator: f = f(this, binding.c_3, binding.f)

        validator.b(com.microsoft.clarity.ow.b(this, R.string.app_email_error))

        // A rejected input stops here with no request; the click analytics have already been sent.
        if (!validator.a()) {
            return
        }

        analyticsTracker.v(binding.f.text.toString(), object : e(this@RegisterOrLoginActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)

                // A reply with exists true leads to login; exists false or missing both lead to
                // registration.
                val resp = com.google.gson.Gson().fromJson(response, EmailCheckResponse::class.java)
                if (resp.exists != null && resp.exists == true) {
                    switchToLoginMode()
                } else {
                    switchToRegisterMode()
                }
            }

            override fun i(call: okhttp3.Call, code: Int, response: String) {
                // Only a 403 whose body repeats code 403 and carries an info object with a
                // provider opens the reset dialog. Any other 403 gets the default error handling.
                if (code == 403) {
                    try {
                        val info = JSONObject(response)
                        if (!info.isNull("code") && info.getInt("code") == 403 && info.has("info")) {
                            val json = info.getJSONObject("info")
                            showResetPasswordDialog(json.getString("provider"))
                            return
                        }
                    } catch (_: JSONException) {

                    }
                }
                super.i(call, code, response)
            }
        })

    }
    // endregion

    // region Mode Switching
    private fun switchToLoginMode() {
        // Mode is set before the animation starts, so the end callback and the continue button
        // both see MODE_LOGIN.
        mode = MODE_LOGIN
        cartManager.d("Login Screen", RegisterOrLoginActivity::class.java.simpleName)
        transitionToNextStep()
    }

    private fun switchToRegisterMode() {
        mode = MODE_REGISTER
        cartManager.d("Registration Personal Info Screen", RegisterOrLoginActivity::class.java.simpleName)
        transitionToNextStep()
    }

    /**
     * Reverse of transitionToNextStep, except that the fields are hidden and their errors cleared
     * at once rather than after the animation, and the mode is reset last.
     */
    private fun animateToEmailStep() {
        val params: LinearLayout.LayoutParams = binding.c_3.layoutParams as LinearLayout.LayoutParams
        // Animates the top margin of binding.c_3 from its current value to five times the ten_dp
        // dimension over 300 ms; each frame reassigns the params and requests layout so the change
        // is drawn.
        val animator = ValueAnimator.ofInt(params.topMargin, resources.getDimensionPixelSize(R.dimen.ten_dp) * 5).apply {
            addUpdateListener { valueAnimator ->
                params.topMargin = valueAnimator.animatedValue as Int
                binding.c_3.layoutParams = params
                binding.c_3.requestLayout()
            }
            duration = 300
        }
        animator.start()

        binding.l.setText(R.string.app_enter_email_title)

        binding.b.setText(R.string.continue_text)

        binding.i.visibility = View.GONE
        binding.i.setError(null)

        binding.e.visibility = View.GONE
        binding.e.setError(null)

        binding.d.visibility = View.GONE
        binding.d.setError(null)

        binding.k.visibility = View.GONE
        binding.k.setError(null)

        mode = MODE_EMAIL
    }

    /**
     * Uses the same margin target as animateToEmailStep. The mode's fields appear only in
     * onAnimationEnd, so they fade in after the movement. If mode changes again before the end,
     * the callback reveals the fields for whichever mode is current at that point.
     */
    private fun transitionToNextStep() {
        val params: LinearLayout.LayoutParams = binding.c_3.layoutParams as LinearLayout.LayoutParams
        val animator = ValueAnimator.ofInt(params.topMargin, resources.getDimensionPixelSize(R.dimen.ten_dp) * 5).apply {
            addUpdateListener { valueAnimator ->
                params.topMargin = valueAnimator.animatedValue as Int
                binding.c_3.layoutParams = params
                binding.c_3.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (mode == MODE_LOGIN) {
                        binding.l.setText(R.string.app_login_title)

                        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.h)
                        binding.i.visibility = View.VISIBLE

                        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.e)
                        binding.e.visibility = View.VISIBLE

                        binding.b.setText(R.string.confirm_text)
                        // When this check passes, a focus accessibility event is sent one second
                        // later, after the 300 ms fade-in has finished.
                        if (com.microsoft.clarity.yz.a.a(this@RegisterOrLoginActivity)) {
                            binding.h.postDelayed({ binding.h.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 1000)
                        }
                    } else if (mode == MODE_REGISTER) {
                        binding.l.setText(R.string.app_register_title)
                        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.d)
                        binding.d.visibility = View.VISIBLE

                        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.i)
                        binding.i.visibility = View.VISIBLE

                        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.k)
                        binding.k.visibility = View.VISIBLE

                        binding.b.setText(R.string.app_register_enter)
                        if (com.microsoft.clarity.yz.a.a(this@RegisterOrLoginActivity)) {
                            binding.g.postDelayed({ binding.g.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 1000)
                        }
                    }
                    // Posted so the scroll runs after the newly visible views are laid out,
                    // bringing the bottom of the form into view.
                    binding.m.post { binding.m.fullScroll(View.FOCUS_DOWN) }
                }
            })
            duration = 300
        }
        animator.start()
    }
    // endregion

    // region Login (Mode 3)
    private fun submitLogin() {
        binding.h.setText(binding.h.text.toString().trim())
        // Validation runs on the trimmed password, and failure returns before any request.
        val validator: f = f(this, binding.i, binding.h)
        validator.b(com.microsoft.clarity.ow.g(this, R.string.app_password_error))
        if (!validator.a()) {
            return
        }

        val email: String = binding.f.text.toString()
        val password: String = binding.h.text.toString()
        // On j the reply is parsed into UserInfo and its token stored before navigateAfterAuth, so
        // the session exists when navigation runs.
        analyticsTracker.q0(email, password, object : e(this@RegisterOrLoginActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                cartManager.b("login", "sign_in_success", createAnalyticsBundle())
                var params = Bundle()
                (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent("login", params)
                val userInfo: UserInfo = com.google.gson.Gson().fromJson(response, UserInfo::class.java)
                sessionManager.l(userInfo.token, userInfo)
                navigateAfterAuth()
            }

            override fun i(call: okhttp3.Call, code: Int, response: String) {
                // A 425 status starts the verification-email flow instead of the default handling;
                // every other status goes to the base i.
                if (code == 425) {
                    showVerificationSheet()
                } else {
                    super.i(call, code, response)
                }
            }
        })
    }
    // endregion

    // region Registration (Mode 2)
    private fun submitRegistration() {
        // A failed form sends one registration_error event and no request.
        if (!validateRegistrationForm()) {
            cartManager.b("register", "registration_error", createAnalyticsBundle())
            return
        }
        registerAccount()
    }

    /**
     * Checks run in the order email, name, name split, password, then confirmation, and the first
     * failure returns false, so later fields keep their earlier error state. All four inputs are
     * trimmed first, so registerAccount reads trimmed values.
     */
    private fun validateRegistrationForm(): Boolean {
        binding.g.setText(binding.g.text.toString().trim())
        binding.f.setText(binding.f.text.toString().trim())
        binding.h.setText(binding.h.text.toString().trim())
        binding.j.setText(binding.j.text.toString().trim())

        val emailValidator: f = f(this, binding.c_3, binding.f)
        emailValidator.b(com.microsoft.clarity.ow.b(this, R.string.app_email_error))
        val nameValidator: f = f(this, binding.d, binding.g)
        nameValidator.b(com.microsoft.clarity.ow.g(this, R.string.app_firstname_error))
        val passwordValidator: f = f(this, binding.i, binding.h)
        passwordValidator.b(com.microsoft.clarity.ow.g(this, R.string.app_password_error))

        if (!emailValidator.a()) {
            return false
        }

        if (!nameValidator.a()) {
            cartManager.a("Register & Login", "Event_RegisterSurnameMsg")
            return false
        }

        val fullName = binding.g.text.toString()
        // The name must contain a space with non-blank text after it: "First Last" passes, while
        // "First" fails with indexOf -1.
        val indexOf: Int = fullName.indexOf(" ")
        val dropFirst: String
        if (indexOf == -1) {
            // A single-space error marks the field as wrong, while the message itself is shown as
            // a toast.
            binding.d.setError(" ")
            showToast(getString(R.string.app_firstname_error))
            return false
        } else {
            fullName.substring(0, indexOf)
            dropFirst = fullName.substring(indexOf)
            if (TextUtils.isEmpty(dropFirst.trim())) {
                binding.d.setError(" ")
                showToast(getString(R.string.app_firstname_error))
                return false
            } else {
                binding.d.setError(null)
            }
        }

        // The password must pass its validator and exactly equal the binding.j text; a mismatch
        // flags both binding.i and binding.k.
        if (!passwordValidator.a()) {
            return false
        } else {
            val pass = binding.h.text.toString()
            if (binding.j.text.toString() != pass) {
                showToast(getString(R.string.app_register_pass_not_match))
                binding.i.setError(" ")
                binding.k.setError(" ")
                return false
            } else {
                binding.i.setError(null)
                binding.k.setError(null)
            }
        }
        return true
    }

    protected fun registerAccount() {
        val fullName: String = binding.g.text.toString()
        val firstName: String
        val lastName: String

        // Splits at the first space: "First Middle Last" gives firstName "First" and lastName
        // "Middle Last"; with no space the whole text becomes firstName and lastName is empty.
        val indexOf: Int = fullName.indexOf(" ")
        if (indexOf != -1) {
            firstName = fullName.substring(0, indexOf)
            lastName = fullName.substring(indexOf).trim()
        } else {
            lastName = ""
            firstName = fullName
        }

        val email: String = binding.f.text.toString()
        val password: String = binding.h.text.toString()
        // Registration always sends an empty phone value.
        val phone = ""

        analyticsTracker.A0(firstName, lastName, email, phone, password, object : e(this@RegisterOrLoginActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val userInfo: UserInfo = com.google.gson.Gson().fromJson(response, UserInfo::class.java)
                sessionManager.l(userInfo.token, userInfo)

                // The id is converted with toInt before being passed to the registration events.
                val userId: Int = userInfo.id.toInt()
                trackRegistrationComplete(userId)
                navigateAfterAuth()
            }
        })

    }

    /**
     * Sets the App_User user property, logs sign_up to Firebase, and sends a completion event to
     * AppsFlyer with the method "app" and the user id.
     */
    private fun trackRegistrationComplete(userId: Int) {
        val properties = Bundle().apply {
            putLong("\$account_created_time", System.currentTimeMillis() / 1000)
        }
        (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.setUserProperty("App_User", "true")
        var params = Bundle()
        (CustomApplication.getAppContext() as CustomApplication).firebaseAnalytics.logEvent("sign_up", params)

        cartManager.a("Register & Login", "Event_RegistrationCompleted")
        val result: MutableMap<String, Any?> = HashMap<String, Any?>()
        result.put("af_registration_method", "app")
        result.put("af_customer_user_id", userId)
        // The cast turns the map into the nullable-key map type that this logEvent call takes.
        AppsFlyerLib.getInstance().logEvent(this@RegisterOrLoginActivity, "af_complete_registration", result as MutableMap<String?, Any?>?)
    }
    // endregion

    // region Dialogs
    private fun showVerificationSheet() {
        // Makes the same J0 request as the forgot-password link. The sheet appears only from j and
        // reads the binding.f text again at that point.
        analyticsTracker.J0(binding.f.text.toString(), object : e(this@RegisterOrLoginActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val bottomSheet: DialogFragment = EmailSentBottomSheet.newInstance(binding.f.text.toString())
                bottomSheet.show(supportFragmentManager, EmailSentBottomSheet.TAG)
                // Set after show, on the same fragment, so the sheet cannot be dismissed by
                // cancelling.
                bottomSheet.isCancelable = false
            }
        })
    }

    private fun showResetPasswordDialog(provider: String) {
        // The transaction and the later show call use the same x1.e2 tag.
        val transaction: FragmentTransaction = beginTransaction(x1.e2)
        val messageBottomSheet: x1 = x1.p4(
            getString(R.string.app_need_to_reset_password_title),
            getString(R.string.app_need_to_reset_password_email_sent, provider),
            getString(R.string.app_need_to_reset_password_email_button),
            true)
        // The a() callback clicks the forgot-password link, reusing the J0 flow set up in
        // setupViews; onDismiss does nothing.
        messageBottomSheet.q4(object : x1.a {
            override fun a() {
                binding.e.performClick()
            }

            override fun onDismiss() {

            }
        })
        messageBottomSheet.isCancelable = true
        messageBottomSheet.show(transaction, x1.e2)
    }
    // endregion

    // region Utility
    private fun showToast(message: String){
        // Passes 1 as the duration argument, with CustomToastStyle applied.
        StyleableToast.makeText(this, message, 1, R.style.CustomToastStyle).show()
    }
    // endregion

    // region Callbacks
    class ForgotPasswordCallback internal constructor(private val activity: RegisterOrLoginActivity) : e(activity) {
        /**
         * Runs the base j first, then shows the email-sent toast through the activity given at
         * construction.
         */
        override fun j(call: okhttp3.Call, response: String) {
            super.j(call, response)
            activity.showToast(activity.getString(R.string.app_forget_password_email_sent))
        }
    }
    // endregion
}
