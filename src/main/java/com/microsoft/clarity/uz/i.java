package com.microsoft.clarity.uz;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.user.UserInfo;

/**
 * The signed-in session (token and user), the purchase in progress and a few flags, kept in
 * SharedPreferences as JSON. Every screen makes its own instance; they all share the same store.
 */
public class i {

    private static final String PREFERENCES = "session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_PURCHASE = "purchase_details";
    private static final String KEY_FRAUD_REQUEST_ID = "fraud_request_id";
    private static final String KEY_CONTACTS_PERMISSION_ASKS = "contacts_permission_asks";
    private static final String KEY_LAUNCH_FLAG = "launch_flag";

    /** The purchase in progress as last stored, with its JSON, so that parts Gson cannot
     *  rebuild (such as media Uris) survive within the process. */
    private static PurchaseDetails currentPurchase;
    private static String currentPurchaseJson;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public i(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether a user is signed in. */
    public boolean A() {
        return getToken() != null && x() != null;
    }

    /** Stores the fraud-prevention request id of this session. */
    public void K(String requestId) {
        preferences.edit().putString(KEY_FRAUD_REQUEST_ID, requestId).apply();
    }

    /** Stores how many times the contacts permission was asked for. */
    public void O(int count) {
        preferences.edit().putInt(KEY_CONTACTS_PERMISSION_ASKS, count).apply();
    }

    /** Sets the per-launch flag (cleared at every start). */
    public void P(boolean value) {
        preferences.edit().putBoolean(KEY_LAUNCH_FLAG, value).apply();
    }

    /** Stores the purchase in progress. */
    public void S(PurchaseDetails details) {
        String json = null;
        if (details != null) {
            try {
                json = gson.toJson(details);
            } catch (RuntimeException e) {
                json = "{}";
            }
        }
        synchronized (i.class) {
            currentPurchase = details;
            currentPurchaseJson = json;
        }
        preferences.edit().putString(KEY_PURCHASE, json).apply();
    }

    /** Replaces the stored user (after a refresh), keeping the token. */
    public void V(UserInfo user) {
        preferences.edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).apply();
    }

    /** Signs out: drops the token and the user. */
    public void k() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }

    /** Signs in: stores the token and the user. */
    public void l(String token, UserInfo user) {
        if (token == null && user != null) {
            token = user.getToken();
        }
        preferences.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER, user == null ? null : gson.toJson(user))
                .apply();
    }

    /** How many times the contacts permission was asked for. */
    public int p() {
        return preferences.getInt(KEY_CONTACTS_PERMISSION_ASKS, 0);
    }

    /** The purchase in progress, or null. */
    public PurchaseDetails u() {
        String json = preferences.getString(KEY_PURCHASE, null);
        if (json == null) {
            return null;
        }
        synchronized (i.class) {
            if (json.equals(currentPurchaseJson)) {
                return currentPurchase;
            }
        }
        try {
            PurchaseDetails details = gson.fromJson(json, PurchaseDetails.class);
            synchronized (i.class) {
                currentPurchase = details;
                currentPurchaseJson = json;
            }
            return details;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The signed-in user, or null. */
    public UserInfo x() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    /** The session token sent with every request, or null. */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    // purchase flow (gift for others): how often the voice and media permissions were asked for
    private static final String KEY_AUDIO_PERMISSION_ASKS = "audio_permission_asks";
    private static final String KEY_MEDIA_PERMISSION_ASKS = "media_permission_asks";

    /** How many times the microphone permission was asked for. */
    public int m() {
        return preferences.getInt(KEY_AUDIO_PERMISSION_ASKS, 0);
    }

    /** Stores how many times the microphone permission was asked for. */
    public void L(int count) {
        preferences.edit().putInt(KEY_AUDIO_PERMISSION_ASKS, count).apply();
    }

    /** How many times the camera and media permissions were asked for. */
    public int o() {
        return preferences.getInt(KEY_MEDIA_PERMISSION_ASKS, 0);
    }

    /** Stores how many times the camera and media permissions were asked for. */
    public void N(int count) {
        preferences.edit().putInt(KEY_MEDIA_PERMISSION_ASKS, count).apply();
    }
}
