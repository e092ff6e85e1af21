package com.microsoft.clarity.uw;

import org.json.JSONObject;

/**
 * Reads the message of a server error body ({"error": "...", "code": n, "info": {...}}).
 */
public final class n {

    private n() {
    }

    /** The body's "error" text, or "" when the body has none or is not JSON. */
    public static String a(String body) {
        if (body == null) {
            return "";
        }
        try {
            return new JSONObject(body).optString("error", "");
        } catch (Exception e) {
            return "";
        }
    }
}
