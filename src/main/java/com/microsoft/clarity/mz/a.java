package com.microsoft.clarity.mz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Keeps one pending deep link (from the launch intent, or one to resume after login) until the
 * main screen handles it.
 */
public final class a {

    private static final String PREFERENCES = "pending_deep_link";
    private static final String KEY_URI = "uri";

    private a() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Drops the pending link. */
    public static void a(Context context) {
        preferences(context).edit().remove(KEY_URI).apply();
    }

    /** The link's action: its host in lower case (the web domain, or the custom scheme's action name). */
    public static String b(Uri uri) {
        return uri == null || uri.getHost() == null ? null : uri.getHost().toLowerCase(java.util.Locale.ROOT);
    }

    /** The pending link, or null. */
    public static Uri c(Context context) {
        String value = preferences(context).getString(KEY_URI, null);
        return value == null ? null : Uri.parse(value);
    }

    /** Keeps the launch intent's link, if it has one. */
    public static void d(Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            e(context, intent.getData());
        }
    }

    /** Keeps a link to handle later. */
    public static void e(Context context, Uri uri) {
        preferences(context).edit().putString(KEY_URI, uri.toString()).apply();
    }
}
