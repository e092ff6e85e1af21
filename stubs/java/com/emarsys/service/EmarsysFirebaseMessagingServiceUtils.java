// Stand-in for emarsys-firebase's message helper (not served): keeps the messages, shows nothing.
package com.emarsys.service;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public final class EmarsysFirebaseMessagingServiceUtils {
    private static final List<RemoteMessage> HANDLED = new ArrayList<>();

    private EmarsysFirebaseMessagingServiceUtils() {
    }

    public static boolean handleMessage(Context context, RemoteMessage remoteMessage) {
        HANDLED.add(remoteMessage);
        return true;
    }

    public static List<RemoteMessage> getHandledMessages() {
        return HANDLED;
    }
}
