package il.co.ellevia.buyme.bottomsheets

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The card issuer's 3-D Secure page, in a WebView. The check ends when the page leads back to the
 * app's server (a URL under /api/v1/mobile/): success=true there reports onSuccess, anything else
 * onFailure; the sheet then closes.
 */
class ThreeDSecureBottomSheet : BottomSheetBase() {

    interface Listener {
        fun onFailure()
        fun onSuccess()
    }

    private var listener: Listener? = null
    // Set once the page has led back to the app's server, so the listener hears only one answer.
    private var finished = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    finishAt(request.url)

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    if (url != null && finishAt(Uri.parse(url))) view.stopLoading()
                }
            }
            loadUrl(requireArguments().getString(ARG_URL) ?: "")
        }
    }

    private fun finishAt(url: Uri): Boolean {
        if (url.path?.contains("/api/v1/mobile/") != true) return false
        if (finished) return true
        finished = true
        if (url.getQueryParameter("success") == "true") listener?.onSuccess() else listener?.onFailure()
        dismissAllowingStateLoss()
        return true
    }

    companion object {
        private const val ARG_URL = "url"

        fun sheetTag(): String = ThreeDSecureBottomSheet::class.java.toString()

        fun newInstance(url: String): ThreeDSecureBottomSheet =
            ThreeDSecureBottomSheet().apply { arguments = Bundle().apply { putString(ARG_URL, url) } }
    }
}
