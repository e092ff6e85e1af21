// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): sends nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
    }

    /**
     * Dropped here; Crashlytics logs it as non-fatal.
     */
    public void recordException(Throwable throwable) {
    }
}
