/*
 * Keeps a list of ServerConfiguration key/value entries and answers typed lookups against it. The
 * static getServerConfiguration and saveServerConfiguration convert that list to and from a Gson
 * JSON array, passing it under the key "SETTINGS" to an n object built over the private
 * "SettingsPref" preferences, and newInstance loads that list into a new manager. Every typed
 * getter goes through getByKey, a linear scan for the first entry whose key matches.
 * isAppVersionDifferent compares the AndroidLastVer entry with the installed app's versionCode.
 */
package il.co.ellevia.buyme.entities.settings;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.clarity.qz.n;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServerConfigurationManager {
    /**
     * Read only by getAppVersion, which needs it to reach the PackageManager and the package name.
     */
    private Context mContext;

    public ServerConfigurationManager(Context mContext
            , ArrayList<ServerConfiguration> configurations) {
        this.configurations = configurations;
        this.mContext = mContext;
    }

    /**
     * The loaded list is null when nothing has been saved; in that case getByKey finds no key, and
     * every getter falls back to its absent-key result.
     */
    public static ServerConfigurationManager newInstance(Context context) {
        return new ServerConfigurationManager(context, getServerConfiguration(context));
    }

    public static ServerConfigurationManager newInstance(Activity activity) {
        return new ServerConfigurationManager(activity, getServerConfiguration(activity));
    }

    /**
     * May be null, which getByKey checks for; it may also hold duplicate keys, in which case the
     * earliest entry in list order wins.
     */
    private ArrayList<ServerConfiguration> configurations;
    private static final String PREF_NAME = "SettingsPref";
    /**
     * 0 equals Context.MODE_PRIVATE, so the preferences file is private to this app.
     */
    private static int PRIVATE_MODE = 0;
    public static String ANDROID_MUST_UPGRADE_BOOLEAN_KEY = "AndroidMustUpgrade";
    public static String ANDROID_MUST_UPGRADE_TEXT_KEY = "MustUpgradeText";
    public static String ANDROID_UPGRADE_TEXT_KEY = "UpgradeText";
    public static String ANDROID_LAST_VER_KEY = "AndroidLastVer";

    public static ArrayList<ServerConfiguration> getServerConfiguration(Context context) {
        n pref = new n(context.getSharedPreferences(PREF_NAME, PRIVATE_MODE));

        ArrayList<ServerConfiguration> configurations;
        // TypeToken captures the generic List<ServerConfiguration> type, which a plain class
        // literal cannot express; Gson builds an ArrayList for a List target, so the result fits
        // the ArrayList return type.
        Type type = new TypeToken<List<ServerConfiguration>>() {
        }.getType();
        Gson gson = new Gson();

        String savedConfiguration = pref.d("SETTINGS", null);
        // A null result from pref.d means there is nothing to parse, and null is returned; a
        // non-null string that is not valid JSON makes fromJson throw.
        if (savedConfiguration != null) {
            configurations = gson.fromJson(savedConfiguration, type);
            return configurations;
        }
        return null;
    }

    public static void saveServerConfiguration(Context context,
                                               ArrayList<ServerConfiguration> configurations) {
        n pref = new n(context.getSharedPreferences(PREF_NAME, PRIVATE_MODE));

        Type type = new TypeToken<List<ServerConfiguration>>() {
        }.getType();
        Gson gson = new Gson();
        // A null list is written as the JSON text null, which fromJson later turns back into a
        // null list.
        String json = gson.toJson(configurations, type);
        pref.h("SETTINGS", json);
    }

    /**
     * Returns null rather than false when the key is absent, so callers can tell unset from false;
     * a present value parses as true only for "true" in any letter case, and anything else gives
     * false.
     */
    public Boolean tryGetBooleanKey(String key) {
        ServerConfiguration configuration = getByKey(key);
        if (configuration != null) {
            return Boolean.parseBoolean(configuration.getValue());
        }
        return null;
    }

    /**
     * Only a missing key yields defaultValue; a present value that is not a number makes
     * parseDouble throw NumberFormatException, and tryGetIntKey behaves the same way with
     * parseInt.
     */
    public double tryGetDoubleKey(String key, double defaultValue) {
        ServerConfiguration configuration = getByKey(key);
        if (configuration != null) {
            return Double.parseDouble(configuration.getValue());
        }
        return defaultValue;
    }

    public int tryGetIntKey(String key, int defaultValue) {
        ServerConfiguration configuration = getByKey(key);
        if (configuration != null) {
            return Integer.parseInt(configuration.getValue());
        }
        return defaultValue;
    }

    /**
     * Returns "" rather than null when the key is missing, but an entry that is present with a
     * null value still returns null.
     */
    public String tryGetStringKey(String key) {
        ServerConfiguration configuration = getByKey(key);
        if (configuration != null) {
            return configuration.getValue();
        }
        return "";
    }

    /**
     * Falls back to defaultVal when the key is missing or its value is null or empty; for example,
     * an entry "UpgradeText" with value "" gives defaultVal.
     */
    public String tryGetStringKey(String key, String defaultVal) {
        String returnString = tryGetStringKey(key);
        if ((returnString != null) && (!returnString.isEmpty())) {
            return returnString;
        }
        return defaultVal;
    }

    /**
     * Scans in list order and returns the first match; a null key argument never equals a stored
     * key, so it just yields null.
     */
    public ServerConfiguration getByKey(String key) {
        if (configurations != null) {
            for (int i = 0; i < configurations.size(); i++) {
                ServerConfiguration configuration = configurations.get(i);
                if (configuration.getKey().equals(key)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the checked NameNotFoundException in an unchecked RuntimeException, so callers need no
     * try/catch.
     */
    private int getAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * True only when a version is stored and it is higher than the installed one: stored 42 with
     * installed 40 gives true, while stored 40 with installed 42, or a missing key (read as -1),
     * gives false.
     */
    public boolean isAppVersionDifferent() {
        int currentVersion = this.getAppVersion();
        int expectedVersion = this.tryGetIntKey(ANDROID_LAST_VER_KEY, -1);
        return (expectedVersion != -1) && (expectedVersion > currentVersion);
    }

    /**
     * Returns the list held by this object, not a copy, so changes a caller makes show up in later
     * lookups.
     */
    public ArrayList<ServerConfiguration> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(ArrayList<ServerConfiguration> configurations) {
        this.configurations = configurations;
    }
}
