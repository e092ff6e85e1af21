package com.microsoft.clarity.yz;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;

/** Keeps one unfinished purchase across app starts (e.g. while the user logs in). */
public class z {

    private static final String PREFS = "saved_purchase";
    private static final String KEY = "purchase_details";

    private final SharedPreferences prefs;

    public z(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved purchase, or null when there is none or it cannot be read. */
    public PurchaseDetails a() {
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PurchaseDetails.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Saves details, stamped with the current time, in place of any saved purchase; null clears it. */
    public void d(PurchaseDetails details) {
        if (details == null) {
            prefs.edit().remove(KEY).apply();
        } else {
            details.setLastUpdateDate(new java.util.Date());
            prefs.edit().putString(KEY, new Gson().toJson(details)).apply();
        }
    }
}
