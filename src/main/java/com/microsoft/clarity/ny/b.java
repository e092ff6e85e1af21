package com.microsoft.clarity.ny;

/**
 * App-wide string constants: preference file and keys, intent extras, broadcast actions.
 */
public final class b {

    /** Broadcast action that finishes every open account (login/registration) screen. */
    public static final String d = "il.co.ellevia.buyme.action.FINISH_ACCOUNT_FLOW";

    /** Social-login provider name sent with a Google id token. */
    public static final String g = "google";

    /** SharedPreferences file of the app's own flags. */
    public static final String i = "app_preferences";

    /** Boolean key: the onboarding is still to be shown. */
    public static final String j = "show_onboarding";

    /** Boolean key: the landing page is still to be shown. */
    public static final String k = "show_landing_page";

    /** Part of a supplier name whose gifts need their delivery options before the cart. */
    public static final String n = "Vaza";

    /** Intent extra holding a push notification's data. */
    public static final String o = "notification_data";

    private b() {
    }
}
