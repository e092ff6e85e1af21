/*
 * Opens the app's privacy policy or terms of use in the in-app web screen. The page address and
 * title of each are read from the calling activity's string resources.
 */
package com.microsoft.clarity.yz;

import android.app.Activity;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.WebViewActivity;

/** The legal pages. */
public final class y {

    /**
     * The private constructor means no instances are made, since both openers are static and hold
     * no state.
     */
    private y() {
    }

    /** Opens the privacy policy. */
    public static void a(Activity activity) {
        WebViewActivity.launch(activity, activity.getString(R.string.privacy_policy_url),
                activity.getString(R.string.privacy_policy_title));
    }

    /** Opens the terms of use. */
    public static void b(Activity activity) {
        WebViewActivity.launch(activity, activity.getString(R.string.terms_of_use_url),
                activity.getString(R.string.terms_of_use_title));
    }
}
