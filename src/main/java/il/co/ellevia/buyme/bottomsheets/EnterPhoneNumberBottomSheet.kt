/*
 * Bottom sheet that collects a number and passes it to submitListener. newInstance stores the
 * starting number and the login and purchase flags in the arguments; onCreate reads the flags, and
 * onViewCreated builds analytics before bindViews wires the input and buttons. One boolean check
 * on the text drives both c_3's enabled state and the error shown on d.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.microsoft.clarity.fy.g
import com.microsoft.clarity.oy.r4
import il.co.ellevia.buyme.R

class EnterPhoneNumberBottomSheet : BottomSheetBase() {
    private lateinit var binding: r4

    private var analytics: g? = null

    /**
     * Starts from the number in the arguments, or an empty string when it is absent, and sets the
     * error text before any listener can show it.
     */
    private fun bindViews(viewBinding: r4) {
        viewBinding.d.requestInputFocus()

        viewBinding.d.setText(arguments?.getString(phoneNumberKey) ?: "")
        viewBinding.d.setInputType(InputType.TYPE_CLASS_NUMBER)
        viewBinding.d.errorText = getString(R.string.app_phone_error)
        viewBinding.d.setTextChangedListener { onTextChanged(viewBinding, it) }

        viewBinding.c_3.setOnDisableClickListener { showErrorOnDisabledClick(viewBinding) }
        viewBinding.c_3.setOnClickListener { onSubmitClick(viewBinding) }

        viewBinding.b.setOnClickListener { onExitClick() }
    }

    /**
     * Enabled state and error are always opposite: a passing text enables c_3 and clears the
     * error, and a failing one disables c_3 and shows the error.
     */
    private fun onTextChanged(viewBinding: r4, text: String) {
        viewBinding.c_3.isEnabled = com.microsoft.clarity.tw.f.a(
            text
        )
        viewBinding.d.setError(!com.microsoft.clarity.tw.f.a(text))
    }

    /**
     * Reached only while c_3 is disabled; it rechecks the current text so the error shows even if
     * nothing was typed.
     */
    private fun showErrorOnDisabledClick(viewBinding: r4) {
        logEvent("phone_authn_verify_new_send")
        viewBinding.d.setError(
            !com.microsoft.clarity.tw.f.a(viewBinding.d.text)
        )
    }

    /**
     * The caller gets the text before the sheet closes; with no listener assigned, ignoreInput
     * drops it.
     */
    private fun onSubmitClick(viewBinding: r4) {
        logEvent("phone_authn_verify_new_send")

        submitListener(viewBinding.d.text)
        dismiss()
    }

    private fun onExitClick() {
        logEvent("phone_authn_verify_new_exit")

        dismiss()
    }

    /**
     * Logs nothing until onViewCreated builds analytics. Example: isPurchase true and isLogin
     * false give source "purchase" and status "register".
     */
    private fun logEvent(event: String) {
        analytics?.b(
            "phone_authn", event, bundleOf(
                "source" to if (isPurchase) "purchase" else "not",
                "status" to if (isLogin) "login" else "register"
            )
        )
    }

    private fun ignoreInput(ignored: String) { }

    var submitListener: (String) -> Unit = ::ignoreInput
    private var isLogin = false
    private var isPurchase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set style for fragment dialog
        setStyle(STYLE_NORMAL, R.style.DialogStyle)

        arguments?.let {
            isLogin = it.getBoolean(isLoginKey)
            isPurchase = it.getBoolean(isPurchaseKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = r4.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = (requireView().parent as View)
        parent.setBackgroundColor(Color.TRANSPARENT)
        context?.let(fun(ctx: Context) {
            analytics = g(ctx)
        })
        bindViews(binding)
    }

    /**
     * These keys tie newInstance to bindViews and onCreate; when a key is missing, the reads fall
     * back to empty text or false.
     */
    companion object {
        private val tag = r4::class.java.toString()
        private const val phoneNumberKey = "keyPhoneNumber"
        private const val isLoginKey = "keyIsLogin"
        private const val isPurchaseKey = "keyIsPurchase"
        fun newInstance(
            phoneNumber: String,
            isLogin: Boolean,
            isPurchase: Boolean
        ): EnterPhoneNumberBottomSheet {
            val bottomSheet = EnterPhoneNumberBottomSheet()

            bottomSheet.arguments = bundleOf(
                phoneNumberKey to phoneNumber,
                isLoginKey to isLogin,
                isPurchaseKey to isPurchase
            )

            return bottomSheet
        }

        fun getTag(): String {
            return tag
        }
    }
}
