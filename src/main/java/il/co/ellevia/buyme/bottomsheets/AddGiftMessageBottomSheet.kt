/*
 * A bottom sheet asks for a thank-you note addressed to the name passed to newInstance, opens the
 * keyboard on the text field, and enables the send button only while the field has text. Sending
 * hands non-empty text to listener3 and closes the sheet, while cancel only closes it. setupViews
 * reads the name through requireArguments(), which throws when the fragment has no arguments, so
 * creation is expected to go through newInstance.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.DialogFragment

import com.microsoft.clarity.oy.m4
import com.microsoft.clarity.qz.c

import il.co.ellevia.buyme.R

class AddGiftMessageBottomSheet: BottomSheetBase() {

    /**
     * Assigned in onCreateView before setupViews, and also read later by setSendEnabled from the
     * text watcher.
     */
    private lateinit var binding: m4

    //region Properties

    var listener3: MessageListener? = null

    //endregion


    //region Override methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = m4.d(inflater, container, false)
        setupViews(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent of this fragment's view gets a transparent background, so only the layout's
        // own background is drawn.
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    //endregion

    //region Methods

    private fun setupViews(binding: m4) {
        binding.f.text = getString(R.string.send_thank_you_note, requireArguments().getString(ARG_NAME))

        binding.e.requestFocus()

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posted so the keyboard request runs after the field is attached and focused, since an
        // earlier request may be ignored.
        binding.e.post { imm.showSoftInput(binding.e, InputMethodManager.SHOW_IMPLICIT) }

        binding.e.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The send button is never set at setup, so it keeps its layout state until the first
            // edit. After that, any non-empty text enables it.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty())
                    setSendEnabled(true)
                else
                    setSendEnabled(false)
            }
        })

        binding.c_3.setOnClickListener { onCancelClicked(it) }

        binding.b.setOnClickListener { onSendClicked(binding, it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Text made only of spaces, such as "  ", still counts as non-empty and is delivered. Empty
     * text just closes the sheet.
     */
    private fun onSendClicked(binding: m4, view: View) {

        if (binding.e.text.toString().isNotEmpty()) {
            listener3?.onMessageConfirmed(binding.e.text.toString())
        }
        dismiss()
    }

    /**
     * The background is wrapped so DrawableCompat can tint it. Disabled uses light_grey with the
     * inactive text color, enabled uses light_pink with the active one, and the wrapped drawable
     * is set back as the background.
     */
    private fun setSendEnabled(shouldEnable: Boolean) {
        val unwrappedDrawable = binding.b.background
        val wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(unwrappedDrawable)
        if (!shouldEnable) {
            binding.b.isEnabled =  false
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.light_grey))
            binding.b.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.bottomBarInActiveTabColor))
        } else {
            binding.b.isEnabled =  true
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.light_pink))
            binding.b.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.bottomBarActiveTabColor))
        }

        binding.b.background = wrappedDrawable
    }

    //endregion

    //region Interfaces

    interface MessageListener {
        fun onMessageConfirmed(message: String)
    }

    //endregion

    //region Companion object

    companion object {
        /**
         * Class.toString() puts "class " in front of the full name, so the tag reads "class
         * il.co.ellevia.buyme.bottomsheets.AddGiftMessageBottomSheet".
         */
        private val TAG = AddGiftMessageBottomSheet::class.java.toString()

        private const val ARG_NAME = "arg_name"

        fun newInstance(name: String): AddGiftMessageBottomSheet {
            return AddGiftMessageBottomSheet().c(
                ARG_NAME to name
            )
        }

        val tag get() = TAG
    }

    //endregion
}
