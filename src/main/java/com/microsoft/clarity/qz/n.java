/*
 * Holds one SharedPreferences instance for boolean and string values; each read returns the
 * caller's default when the key is absent, and each write opens its own editor.
 */
package com.microsoft.clarity.qz;

import android.content.SharedPreferences;

/**
 * Typed reads and writes on one SharedPreferences file.
 */
public class n {

    private final SharedPreferences preferences;

    public n(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean a(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String d(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * apply() updates memory at once and saves to disk in the background, so a read right after
     * sees the new value.
     */
    public void e(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void h(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
