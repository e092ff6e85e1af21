// Stand-in for pushwoosh-firebase's FCM helper (not served): keeps the token; a message of its own (its data has
// "pw_msg") is shown as a notification on the app's channel (data "title" and "body"), whose tap opens the app's
// launcher with the message's data as the PUSH_RECEIVE_EVENT JSON (its custom data "u" as "userdata").
package com.pushwoosh.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import il.co.ellevia.buyme.fcm.FcmIntentService;

public final class PushwooshFcmHelper {
    private static String token;

    private PushwooshFcmHelper() {
    }

    public static boolean isPushwooshMessage(RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey("pw_msg");
    }

    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        JSONObject event = new JSONObject(data);
        try {
            if (data.containsKey("u")) event.put("userdata", new JSONObject(data.get("u")));
        } catch (JSONException e) {
            return false;
        }
        Intent tap = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("PUSH_RECEIVE_EVENT", event.toString());
        int id = System.identityHashCode(remoteMessage);
        context.getSystemService(NotificationManager.class).notify(id, new NotificationCompat.Builder(context, FcmIntentService.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(data.get("title")).setContentText(data.get("body"))
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_IMMUTABLE)).build());
        return true;
    }

    public static void onTokenRefresh(String newToken) {
        token = newToken;
    }

    public static String getToken() {
        return token;
    }
}
