package com.riskified.android_sdk;

import android.content.Context;

/**
 * Stand-in for the Riskified fraud-prevention beacon (not served by the registry). It keeps the
 * shop and session token it is given and sends nothing.
 */
public class RiskifiedBeaconMain {

    private String shop;
    private String sessionToken;

    public void startBeacon(String shop, String sessionToken, boolean debug, Context context) {
        this.shop = shop;
        this.sessionToken = sessionToken;
    }

    public void updateSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
