// Stand-in for pushwoosh-firebase's FCM helper (not served): keeps token and messages, shows nothing.
package com.pushwoosh.firebase;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public final class PushwooshFcmHelper {
    private static final List<RemoteMessage> RECEIVED = new ArrayList<>();
    private static String token;

    private PushwooshFcmHelper() {
    }

    /** No Pushwoosh service sends to this build, so no message is one of its own. */
    public static boolean isPushwooshMessage(RemoteMessage remoteMessage) {
        return false;
    }

    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        RECEIVED.add(remoteMessage);
        return true;
    }

    public static void onTokenRefresh(String newToken) {
        token = newToken;
    }

    public static String getToken() {
        return token;
    }

    public static List<RemoteMessage> getReceivedMessages() {
        return RECEIVED;
    }
}
