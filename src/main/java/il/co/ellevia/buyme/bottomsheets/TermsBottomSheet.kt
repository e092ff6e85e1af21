/*
 * Shows a dialog with a title, a block of terms rendered as HTML and a button, all taken from
 * string arguments set in newInstance. The binding is inflated in onCreateView and filled in
 * onViewCreated. Any argument that is null leaves its view as the layout defines it, and both
 * clickable views close the dialog.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.microsoft.clarity.oy.o4
import il.co.ellevia.buyme.R

/**
 * BottomSheet for viewing terms and conditions
 */
class TermsBottomSheet : BottomSheetBase() {

    private lateinit var binding: o4

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TERMS = "terms"
        private const val ARG_BTN_TEXT = "btnText"
        val TAG  = TermsBottomSheet::class.java.toString()
        val tag: String get() = TAG

        fun newInstance(title: String, terms: String, btnText: String): TermsBottomSheet {
            val fragment = TermsBottomSheet()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_TERMS, terms)
            args.putString(ARG_BTN_TEXT, btnText)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Applied here, before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = o4.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bindContent(binding)
    }

    private fun bindContent(binding: o4) {
        val bundle = requireArguments()
        val title = bundle.getString(ARG_TITLE)
        val terms = bundle.getString(ARG_TERMS)
        val btnText = bundle.getString(ARG_BTN_TEXT)

        if (title != null) {
            binding.e.setText(title)
        }

        if (terms != null) {
            // The terms string is substituted into the wrapper string resource, and the result is
            // loaded into view d as UTF-8 HTML.
            var html: String = getString(R.string.app_gift_html_wrapper, terms)
            binding.d.loadDataWithBaseURL("", html, "text/html", "utf-8", "")
        }

        if (btnText != null) {
            binding.c_3.setText(btnText)
        }

        // Both the button and view b dismiss; the click listener is set even when no button text
        // was given.
        binding.c_3.setOnClickListener(View.OnClickListener { v: View? -> this.dismiss() })

        binding.b.setOnClickListener(View.OnClickListener { v: View? -> this.dismiss() })
    }
}
