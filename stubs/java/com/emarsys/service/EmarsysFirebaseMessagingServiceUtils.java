// Stand-in for emarsys-firebase's message helper (not served): shows the message (data "title" and "body") as a
// notification on the app's channel; its tap opens the app's launcher with the message's data, as JSON, for the
// NotificationData's default action.
package com.emarsys.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.emarsys.mobileengage.service.NotificationData;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.Map;

import il.co.ellevia.buyme.fcm.FcmIntentService;

public final class EmarsysFirebaseMessagingServiceUtils {

    private EmarsysFirebaseMessagingServiceUtils() {
    }

    public static boolean handleMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent tap = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("notification_data", new NotificationData(new JSONObject(data).toString()));
        int id = System.identityHashCode(remoteMessage);
        context.getSystemService(NotificationManager.class).notify(id, new NotificationCompat.Builder(context, FcmIntentService.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(data.get("title")).setContentText(data.get("body"))
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_IMMUTABLE)).build());
        return true;
    }
}
