// Stand-in for the Riskified beacon SDK (not served): keeps the shop and session token, sends nothing.
package com.riskified.android_sdk;

import android.content.Context;

public class RiskifiedBeaconMain {
    private String shopName;
    private String sessionToken;
    private boolean debug;

    public void startBeacon(String shopName, String sessionToken, boolean debug, Context context) {
        this.shopName = shopName;
        this.sessionToken = sessionToken;
        this.debug = debug;
    }

    public void updateSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isDebug() {
        return debug;
    }
}
