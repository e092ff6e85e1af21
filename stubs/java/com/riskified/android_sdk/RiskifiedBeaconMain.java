// Stand-in for the Riskified beacon SDK (not served): keeps the session token, sends nothing.
package com.riskified.android_sdk;

import android.content.Context;

public class RiskifiedBeaconMain {
    private String sessionToken;

    public void startBeacon(String shopName, String sessionToken, boolean debug, Context context) {
        this.sessionToken = sessionToken;
    }

    public void updateSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
