/*
 * Phone-number entry screen: a text watcher enables the submit button while the field matches the
 * pattern in c.b and disables it otherwise, and a tap checks the pattern again before submitting.
 * On a match the number goes to analyticsTracker.H with a callback. Its j override parses the
 * response string with Gson into SmsCodeResult, attaches the entered number and opens
 * SmsVerificationActivity in the current flowMode. A mismatch shows a long styled toast instead.
 */
package il.co.ellevia.buyme.activities.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.google.gson.Gson
import com.microsoft.clarity.ny.c
import com.microsoft.clarity.oy.s3
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.user.SmsCodeResult
import io.github.muddz.styleabletoast.StyleableToast
import java.util.regex.Pattern

class SmsFormActivity : BaseAccountActivity() {

    private lateinit var binding: s3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = s3.c(layoutInflater)
        setContentView(binding.root)

        proceedByMode()
        setupToolbar(true, getString(R.string.app_register_login_title))
        setupPhoneInput()
    }

    override fun onResume() {
        super.onResume()
        cartManager.d("Phone Screen", SmsFormActivity::class.java.simpleName)
    }

    override fun onBackPressed() {
        sessionManager.k()
        // sessionManager.k runs before the default back handling, so it happens every time this
        // screen is left by back press.
        super.onBackPressed()
    }

    private fun submitPhoneNumber() {
        // The number is kept in a local, so the callback attaches the exact text that was sent
        // even if the field changes while the request is pending.
        val phoneNumber = binding.d.text.toString()
        cartManager.b("sms_form", "registration_otp_send", createAnalyticsBundle())
        analyticsTracker.H(phoneNumber, object : com.microsoft.clarity.vz.e(this) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)

                // The response is parsed only after super.j has run; this assumes the string is
                // JSON shaped like SmsCodeResult.
                val smsCodeResult = Gson().fromJson(response, SmsCodeResult::class.java)
                smsCodeResult.phoneNumber = phoneNumber
                // this@SmsFormActivity is required because a plain this inside the object
                // expression refers to the callback.
                SmsVerificationActivity.start(this@SmsFormActivity, flowMode, smsCodeResult)
            }
        })
    }

    private fun setupPhoneInput() {
        binding.e.setHintTextAppearance(R.style.ContactNumberTextLabel)
        binding.b.typeface = windowHelper.b()
        binding.b.setOnClickListener {
            cartManager.a("Register & Login", "Event_PhoneSubmit")
            val enteredPhoneNumber = binding.d.text.toString()
            val phoneNumberPattern = c.b
            // The pattern is compiled on every tap and every text change; both checks read c.b, so
            // the enabled state and the tap check agree.
            val pt = Pattern.compile(phoneNumberPattern)
            // matches() requires the whole text to fit the pattern, so characters the pattern does
            // not allow anywhere in the field make it fail.
            if (pt.matcher(enteredPhoneNumber).matches()) {
                submitPhoneNumber()
            } else {
                StyleableToast.makeText(this, getString(R.string.app_phone_error), Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
            }
        }
        with(binding.d) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    val enteredPhoneNumber = binding.d.text.toString()
                    val phoneNumberPattern = c.b
                    val pt = Pattern.compile(phoneNumberPattern)
                    if (pt.matcher(enteredPhoneNumber).matches()) {
                        enableSubmitButton()
                    } else {
                        disableSubmitButton()
                    }
                }
            })
        }
    }

    private fun disableSubmitButton() {
        binding.b.isEnabled = false
        // Half alpha also shows the disabled state visually; enableSubmitButton restores full
        // alpha.
        binding.b.alpha = 0.5f
    }

    private fun enableSubmitButton() {
        binding.b.isEnabled = true
        binding.b.alpha = 1.0f
    }

    companion object {

        private val TAG6 = SmsFormActivity::class.java.toString()

    }
}
