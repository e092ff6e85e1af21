/*
 * Activity that shows a page in a WebView, launched with a URL, a toolbar title and a flag that
 * chooses the source. Without the flag, the URL is loaded directly in onCreate. With it, which is
 * the default for launch, onResume requests the content page over the network, parses it with
 * Gson, wraps its HTML in a string resource and loads that. The WebView client sends mailto and
 * tel links to other apps and loads links without the checked domain in place. Links containing
 * the domain are opened through an ACTION_VIEW intent.
 */
package il.co.ellevia.buyme.activities.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.microsoft.clarity.oy.ma;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.common.ContentPage;

import java.io.IOException;

public class WebViewActivity extends BaseActivity {
    protected static final String logTag = "WebViewActivity";
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String SHOULD_LOAD_FROM_REMOTE_KEY = "shouldLoadFromRemote";
    /**
     * Null until the remote fetch parses a page; onResume fetches again on each resume while it is
     * still null.
     */
    private ContentPage contentPage;
    private String contentUrl;
    /**
     * Read once from the intent and false when the extra is missing; it chooses between a direct
     * loadUrl and the remote fetch.
     */
    private boolean shouldLoadFromRemote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentUrl = getIntent().getStringExtra(URL_KEY);

        final String title = getIntent().getStringExtra(TITLE_KEY);

        shouldLoadFromRemote = getIntent().getBooleanExtra(SHOULD_LOAD_FROM_REMOTE_KEY, false);

        binding = ma.c(getLayoutInflater());

        setContentView(binding.getRoot());

        setupToolbar(true, title);

        configureWebView();

        // Remote content is not loaded here; onResume starts the fetch, and it also runs on the
        // first resume after onCreate.
        if(!shouldLoadFromRemote) {
            binding.c_3.loadUrl(contentUrl);
        }
    }

    /**
     * Returns early when no page was parsed. Otherwise the content is inserted into the padding
     * wrapper format string and loaded as UTF-8 HTML, with empty base and history URLs.
     */
    private void loadContentHtml() {

        if (contentPage == null) {
            return;
        }

        String content = getString(R.string.app_gift_html_wrapper_padding, contentPage.getContent());
        binding.c_3.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {

        final WebSettings settings = binding.c_3.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes each page open load from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Only debuggable builds enable remote WebView debugging and log console messages with
        // their source line.
        boolean isDebuggable =  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        if (isDebuggable) WebView.setWebContentsDebuggingEnabled(true);
        if (isDebuggable) {
            binding.c_3.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Log.d(logTag, consoleMessage.message() + " -- From line "
                            + consoleMessage.lineNumber() + " of "
                            + consoleMessage.sourceId());
                    return true;
                }
            });
        }

        binding.c_3.setWebViewClient(new WebViewClient() {

            private void openUrl(final WebView view, final Uri uri) {

                // Links are matched by string prefix, so only lowercase mailto: and tel: go to
                // other apps. ACTION_SENDTO and ACTION_DIAL open the composer or dialer without
                // sending or calling, and a missing app is only logged.
                if (uri.toString().startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(logTag, "No activity to handle " + uri.getScheme(), e);
                    }

                } else if (uri.toString().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(logTag, "No activity to handle " + uri.getScheme(), e);
                    }

                } else if (!(uri.toString().contains("buyme.co.il") || uri.toString().contains("buyme.co.il"))){
                    //load non buyme URL's inside the web view
                    view.loadUrl(uri.toString());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // binding.b is made visible in onPageStarted and gone here, bracketing each page
                // load.
                binding.b.setVisibility(View.GONE);

                // After 500 ms the WebView scrolls to x equal to its own right coordinate and y 0.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        binding.c_3.scrollTo(binding.c_3.getRight(), 0);
                    }
                }, 500);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.b.setVisibility(View.VISIBLE);
            }

            /**
             * < API 24
             */
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true means the WebView never follows a link by itself; every link goes
                // through openUrl, which loads allowed ones with loadUrl.
                openUrl(view, Uri.parse(url));
                return true;
            }

            /**
             * API 24+
             */
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // Same routing for API 24+, which passes the request instead of a string.
                openUrl(view, request.getUrl());
                return true;
            }

        });
    }

    //load Content Page from remote
    private void fetchContentPage() {

        // A network failure closes the activity. On success the JSON becomes contentPage and is
        // rendered; a null parse result leaves the page blank, since loadContentHtml returns
        // early.
        analyticsTracker.o0(contentUrl,new com.microsoft.clarity.vz.e(this, false, false) {

            @Override
            public void g(final okhttp3.Call request, final IOException err) {
                super.g(request, err);
                finish();
            }

            @Override
            public void j(final okhttp3.Call request, final String response) {
                super.j(request, response);
                final Gson gson = new Gson();
                contentPage = gson.fromJson(response, ContentPage.class);
                loadContentHtml();

            }
        });
    }


    /**
     * Defaults to remote loading, so url is passed to the content-page request rather than loaded
     * in the WebView.
     */
    public static void launch(final Context context, final String url, final String title) {
        launchWithRemoteFlag(context, url, title, true);//Default is load from remote
    }

    public static void launchWithRemoteFlag(final Context context, final String url, final String title, final boolean shouldLoadFromRemote) {
        final Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(URL_KEY,url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(SHOULD_LOAD_FROM_REMOTE_KEY, shouldLoadFromRemote);

        context.startActivity(intent);
    }

    //Variables
    private ma binding;
    //End of variables

    @Override
    protected void onResume() {
        super.onResume();

        cartManager.c("ContentScreen");

        // Fetches only while nothing has been parsed, so returning to the screen after a
        // successful load does not request again.
        if (contentPage == null && shouldLoadFromRemote) {
            fetchContentPage();
        }
    }
}
