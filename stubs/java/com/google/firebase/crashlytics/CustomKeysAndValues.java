// Stand-in for Firebase Crashlytics' CustomKeysAndValues (not served): the keys go nowhere, as the reports do.
package com.google.firebase.crashlytics;

public class CustomKeysAndValues {
    public static class Builder {
        public Builder putString(String key, String value) {
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues();
        }
    }
}
