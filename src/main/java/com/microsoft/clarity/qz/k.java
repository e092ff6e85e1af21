package com.microsoft.clarity.qz;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's fixed language. */
public final class k {

    private k() {
    }

    /** A context on base whose configuration uses Hebrew and right-to-left layout. */
    public static Context c(Context base) {
        Locale locale = new Locale("iw");
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }
}
