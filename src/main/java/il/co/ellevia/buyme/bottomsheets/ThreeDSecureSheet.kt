package il.co.ellevia.buyme.bottomsheets

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import il.co.ellevia.buyme.R

/**
 * The card issuer's 3-D Secure page for a group share. The challenge ends when the page sends the
 * web view back to the app's API (/api/v1/mobile/): success=true there reports
 * [Listener.onSuccess], anything else [Listener.onError]; the sheet then closes (as
 * ThreeDSecureBottomSheet does for a purchase).
 */
class ThreeDSecureSheet : BottomSheetBase() {

    interface Listener {
        fun onSuccess()
        fun onError()
    }

    private var listener: Listener? = null
    private var finished = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_three_d_secure, container, false)
        val web = view.findViewById<WebView>(R.id.three_d_secure_web)
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (!finished && url.contains("/api/v1/mobile/")) {
                    finished = true
                    if (Uri.parse(url).getQueryParameter("success") == "true") listener?.onSuccess() else listener?.onError()
                    dismissAllowingStateLoss()
                }
            }
        }
        web.loadUrl(requireArguments().getString(ARG_URL) ?: "")
        return view
    }

    companion object {
        private const val ARG_URL = "arg_url"
        private val TAG = ThreeDSecureSheet::class.java.toString()

        fun getTag(): String = TAG

        fun newInstance(url: String?): ThreeDSecureSheet {
            val sheet = ThreeDSecureSheet()
            sheet.arguments = Bundle().apply { putString(ARG_URL, url) }
            return sheet
        }
    }
}
