package com.microsoft.clarity.fy;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics facade: events by category and action, and screen views.
 */
public class g {

    private final FirebaseAnalytics analytics;

    public g(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /** An event without parameters. */
    public void a(String category, String action) {
        b(category, action, null);
    }

    /** An event with parameters; the category travels as a parameter. */
    public void b(String category, String action, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("category", category);
        analytics.logEvent(action, event);
        com.microsoft.clarity.qw.a.a.a(action, event);
    }

    /** A screen view. */
    public void c(String screenName) {
        d(screenName, null);
    }

    /** A screen view with the class that shows it. */
    public void d(String screenName, String screenClass) {
        Bundle event = new Bundle();
        event.putString("screen_name", screenName);
        if (screenClass != null) {
            event.putString("screen_class", screenClass);
        }
        analytics.logEvent("screen_view", event);
    }

    // gift and business pages: the name the accepted-brands helpers call
    public void logEvent(String category, String action, Bundle params) {
        b(category, action, params);
    }
}
