/*
 * Shows a bottom sheet confirming that an email was sent to the address given in ARG_EMAIL. It has
 * a dismiss control and, when a_4.b recognises a provider for that address, a button that opens
 * that provider's mail app. The provider is kept in emailProvider and routed through
 * openProviderApp to a launcher that falls back to any email app.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.microsoft.clarity.oy.u4
import com.microsoft.clarity.qz.c
import com.microsoft.clarity.yz.q.a
import com.microsoft.clarity.yz.q.a_4
import il.co.ellevia.buyme.R

class EmailSentBottomSheet : BottomSheetBase() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in setupView depend on
     * running inside that window.
     */
    private var binding: u4? = null
    /**
     * Stays a.NONE until setupView sets it, and openMailApp reads it at click time.
     */
    private var emailProvider = a.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = u4.d(inflater, container, false)
        setupView()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setupView() {
        // requireArguments throws when the sheet has no arguments bundle; a missing ARG_EMAIL key
        // gives a null email.
        val email = requireArguments().getString(ARG_EMAIL)
        binding!!.e.text = getString(R.string.reset_password_bottom_sheet_email_sent, email)
        binding!!.c_3.setOnClickListener { onDismissClicked(it) }
        emailProvider = a_4.b(email ?: "")

        // With no recognised provider, the open button is hidden and never gets a click listener.
        if (emailProvider == a.NONE) {
            binding!!.b.visibility = View.GONE
            return
        } else {
            binding!!.b.visibility = View.VISIBLE
            binding!!.b.setOnClickListener { onOpenMailClicked(it) }
        }
    }

    private fun onDismissClicked(unused: View) {
        dismiss()
    }

    private fun onOpenMailClicked(unused: View) {
        openMailApp()
    }

    private fun openMailApp() {
        openProviderApp(emailProvider)
    }

    /**
     * Launches whichever app handles the email category. When resolveActivity finds none, nothing
     * happens and no error is shown.
     */
    private fun openDefaultEmailApp() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        if (requireActivity().packageManager != null) {
            if (intent.resolveActivity(requireActivity().packageManager!!) != null) {
                startActivity(intent)
            }
        }
    }

    /**
     * NONE and any value not listed do nothing; the other three each try their own provider's app
     * first.
     */
    private fun openProviderApp(provider: a) {
        when (provider) {
            a.NONE -> {
                // No-op
            }
            a.OUTLOOK -> {
                openOutlook()
            }
            a.YAHOO -> {
                openYahoo()
            }
            a.GMAIL -> {
                openGmail()
            }
            else -> { }
        }
    }

    private fun openGmail() {
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // that sends the user to openDefaultEmailApp instead.
        val intent = requireActivity().packageManager?.getLaunchIntentForPackage("com.google.android.gm")
        if (intent != null) {
            requireActivity().startActivity(intent)
        } else {
            openDefaultEmailApp()
        }
    }

    private fun openOutlook() {
        val intent = requireActivity().packageManager?.getLaunchIntentForPackage("com.microsoft.office.outlook")
        if (intent != null) {
            requireActivity().startActivity(intent)
        } else {
            openDefaultEmailApp()
        }
    }

    private fun openYahoo() {
        val intent = requireActivity().packageManager?.getLaunchIntentForPackage("com.yahoo.mobile.client.android.mail")
        if (intent != null) {
            requireActivity().startActivity(intent)
        } else {
            openDefaultEmailApp()
        }
    }

    companion object {
        val TAG: String = EmailSentBottomSheet::class.java.toString()

        private const val ARG_EMAIL = "arg_email"

        /**
         * The name parameter is paired with ARG_EMAIL, the key that setupView reads the address
         * from.
         */
        fun newInstance(name: String): EmailSentBottomSheet {
            return EmailSentBottomSheet()
                .c(ARG_EMAIL to name)
        }
    }
}
