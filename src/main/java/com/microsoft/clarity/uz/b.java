package com.microsoft.clarity.uz;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import il.co.ellevia.buyme.entities.gifts.MetaData;

/**
 * Cache of the server's meta data (categories, regions, version, payment settings...), kept in
 * SharedPreferences (parsed once per stored copy) so the last copy is there at the next start.
 */
public final class b {

    private static final String PREFERENCES = "meta_data";
    private static final String KEY_META_DATA = "meta_data_json";

    private static MetaData cached;
    private static String cachedJson;

    private b() {
    }

    /** The cached meta data; an empty one before the first fetch. */
    public static synchronized MetaData b(Context context) {
        String json = context == null ? cachedJson
                : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_META_DATA, null);
        if (json == null) {
            return new MetaData();
        }
        if (!json.equals(cachedJson)) {
            cached = new Gson().fromJson(json, MetaData.class);
            cachedJson = json;
        }
        return cached;
    }

    /** Stores fresh meta data. */
    public static synchronized void e(Context context, MetaData metaData) {
        String json = new Gson().toJson(metaData);
        cached = metaData;
        cachedJson = json;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_META_DATA, json).apply();
    }
}
