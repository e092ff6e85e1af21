/*
 * Shown when a request is blocked by a web firewall. It receives the blocked URL and its HTML,
 * reports both to Crashlytics, renders the HTML in c_3 and shows an error dialog. When c_3
 * finishes loading the original URL with no challenge known yet, loadHtmlContent takes the first
 * iframe src from that HTML and loads it in a separate code-built WebView. If that page mentions a
 * captcha or Cloudflare challenge, challengeActive is set; this flag is written by the JavaScript
 * callback and read by c_3's client. From then on, navigation inside baseUrl is followed, and a
 * clearance cookie or a mobile API link calls exitWebView.
 */
package il.co.ellevia.buyme.activities.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.microsoft.clarity.oy.ma
import com.microsoft.clarity.py.j2
import androidx.core.text.HtmlCompat
import il.co.ellevia.buyme.R
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

class WAFWebViewActivity : BaseActivity() {
    private lateinit var binding: ma
    /**
     * Original blocked URL. Finished page URLs are compared with it to detect a return to that
     * page.
     */
    private var url: String? = null
    private var htmlParam: String? = null
    private var fromSplash = false
    /**
     * Set only by loadHtmlContent's JavaScript callback. It gates both navigation and exit.
     */
    private var challengeActive = false
    private var prefs: SharedPreferences? = null
    private var baseUrl: String? = null
    /**
     * exitWebView does nothing while this is true.
     */
    private var handled = false
    /**
     * Kept so the previous instance can be destroyed on reload and in onDestroy.
     */
    private var htmlWebView: WebView? = null

    companion object {
        const val tag = "WAFWebViewActivity"
        private const val wafErrorTag = "WAFError"
        private const val urlParamKey = "url_param"
        private const val htmlParamKey = "html_param"
        private const val fromSplashKey = "from_splash"

        @JvmStatic
        fun start(
            context: Context,
            url: String?,
            htmlParam: String?,
        ) {
            val start = Intent(context, WAFWebViewActivity::class.java)
            start.putExtra(urlParamKey, url)
            start.putExtra(htmlParamKey, htmlParam)
            // The splash screen is finished right after launching this screen, so exitWebView
            // restarts it instead of going back to it.
            val fromSplash = context is SplashScreen
            start.putExtra(fromSplashKey, fromSplash)
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance on top of the task.
            start.flags =
                (
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
            context.startActivity(start)
            if (fromSplash) {
                (context as Activity).finish()
            }
        }
    }

    /**
     * Overridden with an empty body, so calls to showDialog here display nothing.
     */
    override fun showDialog() {
        //override dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ma.c(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupToolbar(true, "")
        url =
                intent.getStringExtra(urlParamKey)
        htmlParam =
                intent.getStringExtra(htmlParamKey)
        fromSplash =
                intent.getBooleanExtra(fromSplashKey, false)
        // baseUrl must exist before setupWebView, whose navigation handler relies on it.
        val urlOfUrl = URL(url)
        baseUrl = urlOfUrl.run {
            "$protocol://$host"
        }
        reportWafError()
        setupWebView()
        showErrorDialog()
    }

    // Leaves this screen: back through the splash screen or to the home tab
    private fun exitWebView() {
        if (!handled) {
            if (fromSplash) {
                startActivity(Intent(this, SplashScreen::class.java))
                finish()
            } else {
                openMainTab(R.id.homeTab)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtmlContent(html: String) {
        // Destroys any earlier instance first, so repeated calls keep only one.
        htmlWebView?.destroy()
        val webView = WebView(this)
        htmlWebView = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = getString(R.string.user_agent)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String,
            ) {
                super.onPageFinished(view, url)
                // The callback receives the root element's inner HTML as a JSON-encoded string.
                // The marker search works on that quoted text.
                view.evaluateJavascript(
                    /* script = */ "(function() {" +
                        "return document.getElementsByTagName('html')[0].innerHTML ;})()",
                    /* resultCallback = */ {
                        challengeActive = it.contains("recaptcha") ||
                            it.contains("hcaptcha") ||
                            it.contains("challenges.cloudflare.com") ||
                            it.contains("turnstile")
                    },
                )
            }
        }
        // Normalizes the tag before cutting out the first iframe. Example: `< IFRAME src="/c/x"></
        // iframe>` becomes ` src="/c/x">`. Without "<iframe", substringAfter keeps the whole
        // string.
        val html = html
            .replace("< ", "<")
            .replace("</ ", "</")
            .replace("IFRAME", "iframe", true)
            .substringAfter("<iframe")
            .substringBefore("</iframe>")
        // Captures the first quoted src value, e.g. src='/c/x' gives "/c/x".
        val srcRegex: Pattern = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]")
        val matcher = srcRegex.matcher(html)
        if (matcher.find()) {
            val srcValue = matcher.group(1)
            try {
                val imageUrl = baseUrl + srcValue

                webView.loadUrl(imageUrl)
            } catch (ex: MalformedURLException) {
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.run {
            c_3.settings.domStorageEnabled = true
            c_3.settings.javaScriptEnabled = true
            c_3.settings.userAgentString = getString(R.string.user_agent)
            c_3.webViewClient = object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView,
                    url: String,
                ) {
                    super.onPageFinished(view, url)
                    val cookies = CookieManager.getInstance().getCookie(url)
                    // Exits only when the original URL has finished loading, a challenge was seen
                    // and a cf_clearance cookie is present. Otherwise it hides binding.b, which
                    // onPageStarted shows.
                    if (url == this@WAFWebViewActivity.url && challengeActive && cookies != null &&
                            cookies.contains("cf_clearance")
                    ) {
                        exitWebView()
                    } else {
                        b.visibility = View.GONE
                    }
                    val handler = Handler(Looper.getMainLooper())
                    // After 500 ms, scrolls c_3 horizontally to its right edge.
                    handler.postDelayed({
                        c_3.scrollTo(binding.c_3.right, 0)
                    }, 500)

                    // challengeActive is set asynchronously, so this iframe check can run again on
                    // later loads of the original URL until a challenge is found.
                    if (!challengeActive && htmlParam != null && url == this@WAFWebViewActivity.url) {
                        loadHtmlContent(htmlParam!!)
                    }
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?,
                ) {
                    b.visibility = View.VISIBLE
                    super.onPageStarted(view, url, favicon)
                }

                // Both overloads return true, so the WebView never navigates by itself. Only
                // handleNavigation's loadUrl moves it.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    handleNavigation(view, request?.url)
                    return true
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?,
                ): Boolean {
                    handleNavigation(
                        view,
                        url?.let { Uri.parse(it) },
                    )
                    return true
                }
            }
            // Uses url as the base so relative links in the blocked page resolve against it.
            // Without HTML, c_3 loads nothing.
            if (htmlParam != null) {
                c_3.loadDataWithBaseURL(
                    /* baseUrl = */ url,
                    /* data = */ htmlParam!!,
                    /* mimeType = */ "text/html",
                    /* encoding = */ "utf-8",
                    /* historyUrl = */ "",
                )
            }
        }
    }

    private fun showErrorDialog() {
        val dialogCompanion = j2.d2
        val transaction = beginTransaction(dialogCompanion.a())
        val errorTitle = getString(R.string.waf_error_title)
        val errorSubText = getString(R.string.waf_error_subtitle)
        val errorDialog = dialogCompanion.b(errorTitle, errorSubText, null)
        errorDialog.show(transaction, dialogCompanion.a())
        // Both listener callbacks are empty, so closing the dialog leaves this screen open.
        errorDialog.D4(CloseListener())
    }

    class CloseListener : j2.b {
        override fun a() {
        }

        override fun onClose() {
        }
    }

    /**
     * super is not called, so back always goes through exitWebView.
     */
    override fun onBackPressed() {
        exitWebView()
    }

    override fun onDestroy() {
        htmlWebView?.destroy()
        htmlWebView = null
        super.onDestroy()
    }

    private fun handleNavigation(
        wv: WebView?,
        uri: Uri?,
    ) {
        // Before a challenge is seen, and for URIs outside baseUrl, taps are dropped. A null uri
        // is tested as the string "null".
        if (challengeActive && uri.toString().contains(baseUrl!!)) {
            if (uri != null) {
                // A mobile API link triggers exitWebView, and the URI is still loaded afterwards.
                if (uri.toString().contains("https://shop.example/api/v1/mobile/")) {
                    exitWebView()
                }
            }
            wv?.loadUrl(uri.toString())
        }
    }

    private fun reportWafError() {
        // to crashlytics
        val urlMessage =
            url?.let {
                it.replace("https://shop.example/", "/")
            } ?: "/"
        // The blocked HTML is reduced to plain text. Null HTML gives an empty message.
        val errorMessage = HtmlCompat.fromHtml(htmlParam ?: "", 63).toString()
        val crashlytics =
            com.google.firebase.crashlytics.CustomKeysAndValues.Builder().apply {
                putString("url", urlMessage)
                putString("Error message", errorMessage)
                sessionManager?.let { sm ->
                    sm.x()?.let {
                        // The user id is added only when sessionManager yields a user.
                        putString("UserId", it.id.toString())
                    }
                }
            }.build()
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().apply {
            setCustomKeys(crashlytics)
            // Records a synthetic exception so the custom keys set above are sent with a report.
            recordException(RuntimeException("WAF error"))
        }
    }
}
