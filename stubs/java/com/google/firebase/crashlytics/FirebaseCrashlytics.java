// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): keeps reports in memory, sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new HashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public List<Throwable> getRecordedExceptions() {
        return recordedExceptions;
    }
}
