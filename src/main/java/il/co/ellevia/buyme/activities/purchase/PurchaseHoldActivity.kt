/*
 * Shows the hold screen for one purchase and lets the user send a code to release it, returning
 * the outcome to the fragment that opened it. The launcher puts the purchase id and a risk id into
 * the intent. onCreate reads both, picks which sections are visible, then sets fonts, the toolbar
 * and the listeners. The submit button validates the code and sends it through
 * analyticsTracker.releasePurchase. The response either finishes with RESULT_OK and the returned
 * id, or updates the error views, or shows a toast and closes the screen. purchaseId is read once
 * in onCreate and reused by the reference label and every submission.
 */
package il.co.ellevia.buyme.activities.purchase

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.microsoft.clarity.databinding.ActivityPurchaseHoldBinding
import com.microsoft.clarity.vz.e as ApiCallback
import com.microsoft.clarity.lz.a as PhoneUtils
import com.microsoft.clarity.mw.g as Validator
import com.microsoft.clarity.ow.g as NonEmptyValidator

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.purchase.PurchaseRiskifiedReleaseError

import io.github.muddz.styleabletoast.StyleableToast

import org.json.JSONObject

class PurchaseHoldActivity : BaseActivity() {

    companion object Launcher {
        const val extraId = "EXTRA_ID"
        const val extraRiskifiedId = "EXTRA_RISKIFIED_ID"

        /**
         * Because the fragment starts the activity for a result, the result reaches that
         * fragment's onActivityResult under requestCode. CLEAR_TOP with SINGLE_TOP reuses an
         * existing instance in the task rather than stacking a second one.
         */
        fun start(fragment: Fragment, riskifiedId: Int, purchaseId: String, requestCode: Int) {
            val intent = Intent(fragment.getContext(), PurchaseHoldActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(extraId, purchaseId)
            intent.putExtra(extraRiskifiedId, riskifiedId)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Result key for the integer "id" taken from a successful release response.
         */
        const val extraResultId = "EXTRA_RESULT_ID"
    }

    private lateinit var binding: ActivityPurchaseHoldBinding
    /**
     * Holds an empty string only until onCreate fills it from the required extra.
     */
    private var purchaseId: String = ""

    /**
     * Swaps in the code-error copy and hides the code section, hint, input and submit button, so
     * the user cannot send another code from this screen.
     */
    private fun showCodeError() {
        binding.titleText.setText(R.string.risk_screen_code_error_title)
        binding.descriptionText.setText(R.string.risk_screen_code_error_description)
        binding.descriptionText.typeface = windowHelper.b()
        binding.detailsText.setText(R.string.risk_screen_code_error_p1)
        binding.codeErrorLayout.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE
        binding.codeSection.visibility = View.GONE
        binding.codeHint.visibility = View.GONE
        binding.codeInputLayout.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
    }

    private fun submitCode(code: String) {
        analyticsTracker.releasePurchase(purchaseId, code, object : ApiCallback(this) {
            override fun j(call: okhttp3.Call, response: String) {
                // The base handler runs before the body is parsed.
                super.j(call, response)

                try {
                    val jsonResponse = JSONObject(response)

                    // The screen finishes only when "success" is true. A false value changes
                    // nothing, and a missing key throws and is caught below.
                    if (jsonResponse.getBoolean("success")) {
                        finishWithResult(jsonResponse.getInt("id"))
                    }
                } catch (ex: Exception) {
                    // a malformed response leaves the screen as it is
                }
            }

            override fun i(call: okhttp3.Call?, statusCode: Int, response: String?) {
                // 422 carries a release error with a code describing what went wrong
                if (statusCode == 422) {
                    // Gson can return null here, for example for a null body, so the result and
                    // its info are checked before use.
                    val apiResponse = com.google.gson.Gson().fromJson(
                        response,
                        PurchaseRiskifiedReleaseError::class.java
                    )
                    val info = apiResponse?.info

                    if (apiResponse != null && info != null) {
                        // Code 101 switches to the code-error state. Codes 102 and 103 show a
                        // per-attempt message. Any other code shows a generic message and keeps
                        // the input available.
                        when (info.code) {
                            101 -> {
                                showCodeError()
                            }
                            102 -> {
                                binding.errorText.text = getString(R.string.risk_screen_code_error_code_attempt_1)
                                binding.errorText.visibility = View.VISIBLE
                            }
                            103 -> {
                                binding.errorText.text =  getString(R.string.risk_screen_code_error_code_attempt_2)
                                binding.errorText.visibility = View.VISIBLE
                            }
                            // The toast shows the server's error text, and the screen closes
                            // without calling setResult.
                            106, 107 -> {
                                StyleableToast.makeText(this@PurchaseHoldActivity, apiResponse.error, Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
                                finish()
                            }
                            else -> {
                                binding.errorText.text = getString(R.string.risk_screen_code_error_unknown)
                                binding.errorText.visibility = View.VISIBLE
                            }
                        }

                    }
                } else {
                    // Only status 422 is handled here; every other failure status goes to the base
                    // handler.
                    super.i(call, statusCode, response)
                }
            }
        })
    }

    private fun setupClickListeners() {
        val activity = this
        binding.run {
            submitButton.setOnClickListener {
                // INVISIBLE clears the previous message but keeps its space, so the layout does
                // not jump.
                errorText.visibility = View.INVISIBLE

                // A new validator with a non-empty rule is built on each click. The code is sent
                // only when a() returns true.
                Validator(codeInput).apply {
                    b(NonEmptyValidator(
                        activity,
                        activity.getString(R.string.risk_screen_enter_code_empty)
                    ))
                }.also { validator ->
                    if (validator.a()) {
                        // The code is trimmed, so " 1234 " is sent as "1234".
                        submitCode(codeInput.text.toString().trim())
                    }
                }
            }
        }

        // The same phone resource is used for the underlined label and for the number passed to
        // PhoneUtils.c on tap.
        binding.phoneText.let { phoneView ->
            phoneView.text = getString(R.string.app_buyme_phone)
            phoneView.paintFlags = phoneView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            phoneView.setOnClickListener {
                PhoneUtils.c(
                    phoneView.context,
                    activity.getString(R.string.app_buyme_phone)
                )
            }
        }
    }

    private fun applyTypefaces() {
        // Insets are applied to the window's root view before the fonts are set.
        applyInsets(window.decorView.rootView)

        binding.titleText.typeface = windowHelper.b()
        binding.refNumberText.typeface = windowHelper.b()
        binding.codeInput.typeface = windowHelper.b()
    }

    private fun applyRiskStatus(riskId: Int) {
        // Id 71 shows the code entry and id 72 hides it. Both hide the code-error layout. Any
        // other id leaves the views as the layout defines them.
        when (riskId) {
            71 -> {
                binding.codeSection.visibility = View.VISIBLE
                binding.codeHint.visibility = View.VISIBLE
                binding.codeInputLayout.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
                binding.codeErrorLayout.visibility = View.GONE
            }
            72 -> {
                binding.codeSection.visibility = View.GONE
                binding.codeHint.visibility = View.GONE
                binding.codeInputLayout.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
                binding.codeErrorLayout.visibility = View.GONE
            }
        }

        // The reference number is set for every risk id, including unmatched ones.
        binding.refNumberText.text =
            getString(R.string.risk_screen_your_ref_number, purchaseId)
    }

    private fun finishWithResult(resultId: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra(extraResultId, resultId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Back does not finish this screen; it calls goToMain instead.
     */
    override fun onBackPressed() {
        goToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the extra is missing. start always supplies it.
        purchaseId = intent.getStringExtra(extraId)!!
        binding = ActivityPurchaseHoldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives 0, which matches neither branch of applyRiskStatus.
        val riskifiedId = intent.getIntExtra(extraRiskifiedId, 0)
        applyRiskStatus(riskifiedId)

        // These steps need binding inflated first, because every helper dereferences the lateinit
        // binding.
        applyTypefaces()
        setupToolbarWithOptions(true, getString(R.string.risk_screen_toolbar), false)
        setupClickListeners()
    }
}
