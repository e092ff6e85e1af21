/*
 * Shows a dialog-style sheet where the user types one or two codes for a Link, sends them to a
 * server through restClientUsage and reports the parsed reply to a Callback. onCreate reads the
 * Link from the fragment arguments. onCreateView then inflates the binding and calls setupFields,
 * which chooses hints and visibility from link.codes and wires the listeners. Clicking b validates
 * the visible fields, hides the keyboard and calls submitLinkLogin when codes is null, otherwise
 * submitCodesLogin. onAttach must run before any submit, because restClientUsage is lateinit and
 * is only set there.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.microsoft.clarity.oy.t4
import com.microsoft.clarity.qz.c
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.CodesLoginResponse
import il.co.ellevia.buyme.entities.purchase.Link
import il.co.ellevia.buyme.entities.purchase.LinkLoginResponse

class InsertLinkCodeBottomSheet : BottomSheetBase() {
    /**
     * Assigned in onCreateView before setupFields runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: t4
    private var link: Link? = null
    /**
     * Copied from link.id in onCreate, with -1 replaced by null, and passed as the first argument
     * to j1.
     */
    private var linkId: Int? = null
    private lateinit var restClientUsage: com.microsoft.clarity.vz.i

    /**
     * Public and nullable. When it is null, the j overrides skip both the callback and dismiss(),
     * so the sheet stays open after a parsed reply.
     */
    var listener2: Callback? = null

    fun setListener(listener: Callback) {
        listener2 = listener
    }

    /**
     * onClose is called only from the c_3 click. The two success methods receive whatever Gson
     * parsed, which may be null.
     */
    interface Callback {
        fun onClose()
        fun onLinkLoginSuccess(loginResponse: LinkLoginResponse?)
        fun onCodesLoginSuccess(codesLoginResponse: CodesLoginResponse?)
    }

    private fun setupFields(binding: t4) {
        // let runs even when link or codes is null, so the null check inside chooses the branch.
        // For example, codes with isDoubleCode() true shows g and i with fieldTitle1 and
        // fieldTitle2; any other codes shows only g.
        link?.codes.let { code ->
            if (code != null) {
                when {
                    code.isDoubleCode() -> {
                        binding.g.hint = code.fieldTitle1
                        binding.i.hint = code.fieldTitle2

                        binding.g.visibility = View.VISIBLE
                        binding.i.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.g.hint = code.fieldTitle1

                        binding.g.visibility = View.VISIBLE
                        binding.i.visibility = View.GONE
                    }
                }
            } else {
                // TextUtils.isEmpty treats null and "" alike, so a missing or empty linkLockedText
                // falls back to the enter_employee_number string.
                val hint1 = link?.linkLockedText
                binding.g.hint = if (TextUtils.isEmpty(hint1)) getString(R.string.enter_employee_number) else hint1

                binding.g.visibility = View.VISIBLE
                binding.i.visibility = View.GONE
            }
        }

        // The listener is told before dismiss() so it still sees the sheet as open.
        binding.c_3.setOnClickListener {
            listener2?.onClose()
            dismiss()
        }

        // Both watchers call updateSubmitButton after every edit, so the enabled state of b
        // follows the text of j and k.
        binding.k.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })

        binding.j.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButton()
            }
        })

        // If validation fails, the keyboard stays up and nothing is sent.
        binding.b.setOnClickListener {
            if (validateInputs()) {
                hideKeyboardAndSubmit()
            }
        }
    }

    private fun submitCodesLogin() {
        // Both texts are trimmed. j's text goes to j1 as parent and k's text as sub, together with
        // parentSystem and subSystem from codes.
        val parent = binding.j.text.toString().trim()
        val sub = binding.k.text.toString().trim()

        val context = getContext()
        restClientUsage.j1(
                linkId,
                link?.codes?.parentSystem, link?.codes?.subSystem,
                parent, sub,
                object : com.microsoft.clarity.vz.e(context, true, true) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                        val loginResponse = com.google.gson.Gson().fromJson(response, CodesLoginResponse::class.java)
                        listener2?.let {
                            it.onCodesLoginSuccess(loginResponse)
                            dismiss()
                        }
                    }

                    override fun i(call: okhttp3.Call?, errorCode: Int, errorDescription: String?) {
                        super.i(call, errorCode, errorDescription)

                        // This callback switches to Dispatchers.Main before it touches any views.
                        GlobalScope.launch {
                            kotlinx.coroutines.withContext(Dispatchers.Main) {
                                // With 422, f and h are shown only beside g and i when those are
                                // visible. A single-code link therefore shows f alone. Any other
                                // errorCode calls showErrorLayout.
                                if (errorCode == 422) {
                                    if (binding.g.visibility == View.VISIBLE) binding.f.visibility = View.VISIBLE
                                    if (binding.i.visibility == View.VISIBLE) binding.h.visibility = View.VISIBLE
                                } else {
                                    showErrorLayout()
                                }
                            }
                        }
                    }
                }
        )
    }

    private fun submitLinkLogin() {
        // Only j's trimmed text is sent, together with link.webtoken; k is not read on this path.
        val id = binding.j.text.toString().trim()

        val context = getContext()
        restClientUsage.k1(
                id, link?.webtoken,
                object : com.microsoft.clarity.vz.e(context, true, true) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                        val loginResponse = com.google.gson.Gson().fromJson(response, LinkLoginResponse::class.java)
                        listener2?.let {
                            it.onLinkLoginSuccess(loginResponse)
                            dismiss()
                        }
                    }

                    override fun i(call: okhttp3.Call?, errorCode: Int, errorDescription: String?) {
                        super.i(call, errorCode, errorDescription)
                        GlobalScope.launch {
                            kotlinx.coroutines.withContext(Dispatchers.Main) {
                                // f is shown with no visibility check, because with null codes
                                // setupFields always leaves g visible.
                                if (errorCode == 422) {
                                    binding.f.visibility = View.VISIBLE
                                } else {
                                    showErrorLayout()
                                }
                            }
                        }
                    }
                }
        )
    }

    private fun hideKeyboardAndSubmit() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Throws if the dialog is gone. The codes are submitted once, whether or not a view has focus
        // and a keyboard to hide.
        val view = dialog!!.currentFocus
        view?.let {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        // Uses the same null test on link.codes as setupFields, so the request sent matches the
        // fields shown.
        if (link?.codes == null) {
            submitLinkLogin()
        } else {
            submitCodesLogin()
        }
    }

    private fun updateSubmitButton() {
        // The text is not trimmed here, so whitespace alone enables b. validateInputs still runs
        // on each click.
        binding.b.isEnabled = binding.j.text.toString().isNotEmpty() || binding.k.text.toString().isNotEmpty()
    }

    private fun showErrorLayout() {
        // Swaps l for e. Nothing in this class makes l visible again.
        binding.l.visibility = View.GONE
        binding.e.visibility = View.VISIBLE
    }

    /**
     * Checks j when g is visible, then k when i is visible. It returns false at the first
     * validator whose a() is false, so k is not checked once j fails.
     */
    private fun validateInputs(): Boolean {
        if (binding.g.visibility == View.VISIBLE) {
            val validator = com.microsoft.clarity.mw.g(binding.j)
            validator.b(com.microsoft.clarity.ow.g(getContext(), getString(R.string.app_link_restricted_input_field_empty)))
            if (!validator.a()) return false
        }

        if (binding.i.visibility == View.VISIBLE) {
            val validator = com.microsoft.clarity.mw.g(binding.k)
            validator.b(com.microsoft.clarity.ow.g(getContext(), getString(R.string.app_link_restricted_input_field_empty)))
            if (!validator.a()) return false
        }

        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        restClientUsage = com.microsoft.clarity.vz.i(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called in onCreate, before the dialog is created, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)

        val args = requireArguments()
        link = args.getParcelable(argLinkKey)
        linkId = link?.id
        // An id of -1 is turned into null so that j1 receives null.
        if (linkId == -1) {
            linkId = null
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = t4.d(inflater, container, false)
        setupFields(binding)
        return binding.root
    }

    /**
     * After the view is attached, the parent container's background is cleared so that only this
     * layout paints behind the sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        /**
         * onCreate reads the Link back under this key with requireArguments, which throws if the
         * fragment has no arguments.
         */
        private const val argLinkKey = "arg_link"

        /**
         * This is Class.toString, so it includes the "class " prefix, for example "class
         * il.co.ellevia.buyme.bottomsheets.InsertLinkCodeBottomSheet".
         */
        val tag: String = InsertLinkCodeBottomSheet::class.java.toString()

        /**
         * Passes linkVoucher under argLinkKey, the key onCreate reads with getParcelable.
         */
        fun newInstance(linkVoucher: Link): InsertLinkCodeBottomSheet {
            return InsertLinkCodeBottomSheet().c(argLinkKey to linkVoucher)
        }
    }
}
