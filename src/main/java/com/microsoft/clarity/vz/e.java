package com.microsoft.clarity.vz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import il.co.ellevia.buyme.CustomApplication;
import il.co.ellevia.buyme.R;
import okhttp3.Call;

/**
 * Callback of one REST request (see {@link i}). Subclasses override the outcomes they handle:
 * j = success with the body, i = HTTP error with its code and body, f = any other failure,
 * g = network failure (passed on to f by default), c = finally. All run on the main thread.
 * The defaults close the progress view and, unless the callback is quiet, show the error.
 */
public class e {

    private static final String TAG = "ApiCallback";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final boolean showProgress;
    private final boolean quiet;
    private ProgressDialog progressDialog;

    /** A request the user waits for: blocking progress view, errors shown. */
    public e(Context context) {
        this(context, true, false);
    }

    /** showProgress: show a blocking progress view until the request ends. Errors are shown. */
    public e(Context context, boolean showProgress) {
        this(context, showProgress, false);
    }

    /**
     * quiet: show no default error message; for background polls and for screens that show
     * their own error state.
     */
    public e(Context context, boolean showProgress, boolean quiet) {
        this.context = context;
        this.showProgress = showProgress;
        this.quiet = quiet;
    }

    /** Success (HTTP 2xx) with the response body. */
    public void j(Call call, String response) {
    }

    /** HTTP error (not 2xx). The default ends the request and shows the server's message. */
    public void i(Call call, int code, String body) {
        c();
        if (!quiet) {
            showError(call, code, body);
        }
    }

    /** Any failure other than an HTTP error: a network failure (through g) or a failing j. */
    public void f(Call call, Exception e) {
        Log.w(TAG, "request failed", e);
        if (!quiet && context != null) {
            show(context.getString(e instanceof IOException ? R.string.api_error_network : R.string.api_error_server));
        }
    }

    /** Network failure: the server could not be reached. The default passes it to f. */
    public void g(Call call, IOException e) {
        f(call, e);
    }

    /** The request ended, whatever the outcome. The default closes the progress view. */
    public void c() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /** Shows the message of an error body ({"error": ...}) or a generic one. */
    public void showError(Call call, int code, String body) {
        show(errorMessage(body));
    }

    private String errorMessage(String body) {
        String message = com.microsoft.clarity.uw.n.a(body);
        if (!message.isEmpty()) {
            return message;
        }
        return context == null ? null : context.getString(R.string.api_error_server);
    }

    private void show(String message) {
        if (context == null || message == null) {
            return;
        }
        runOnMain(() -> {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || !CustomApplication.isInForeground()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.api_error_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.api_error_ok, null)
                        .show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** The request was sent: shows the progress view if asked for. */
    void begin() {
        if (!showProgress || !(context instanceof Activity)) {
            return;
        }
        runOnMain(() -> {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || progressDialog != null) {
                return;
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.api_progress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * Delivers an HTTP answer: j then c for 2xx (f then c if j throws); a web firewall's challenge
     * (403 with an HTML page) opens the challenge screen for the request's address; else i.
     */
    void deliver(Call call, int code, String body) {
        runOnMain(() -> {
            if (code == 403 && context != null && body != null && body.trim().startsWith("<")) {
                il.co.ellevia.buyme.activities.common.WAFWebViewActivity.start(context, call.request().url().toString(), body);
                c();
            } else if (code >= 200 && code < 300) {
                try {
                    j(call, body);
                } catch (RuntimeException ex) {
                    f(call, ex);
                }
                c();
            } else {
                i(call, code, body);
            }
        });
    }

    /** Delivers a transport failure: g then c, or only c for a cancelled call. */
    void deliverFailure(Call call, IOException ex) {
        runOnMain(() -> {
            if (!call.isCanceled()) {
                g(call, ex);
            }
            c();
        });
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
