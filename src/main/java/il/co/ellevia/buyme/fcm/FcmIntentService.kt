/*
 * Receives Firebase Cloud Messaging callbacks and routes them to the push libraries the app uses.
 * When the service is created it registers a default-importance notification channel on Android O
 * and later. On a token refresh the token always goes to AppsFlyer for uninstall tracking, and to
 * Emarsys, Pushwoosh and an S0 call only when a condition holds. Each incoming message is either
 * dropped as an uninstall-tracking push or handed to exactly one of Pushwoosh or Emarsys.
 */
package il.co.ellevia.buyme.fcm

import android.app.NotificationManager
import android.os.Build
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.emarsys.Emarsys
import com.emarsys.service.EmarsysFirebaseMessagingServiceUtils
import com.pushwoosh.firebase.PushwooshFcmHelper

class FcmIntentService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()
        // This runs before the null check on applicationContext below, so AppsFlyer is updated
        // even when the method later returns early.
        appsFlyerLib.updateServerUninstallToken(applicationContext, token)

        // The elvis return ends the method when there is no application context, which skips every
        // call that needs one.
        val context = applicationContext ?: return
        val purchaseManager = com.microsoft.clarity.uz.i(context)
        // The new token reaches Emarsys, Pushwoosh and the S0 call only when purchaseManager.A() is
        // true.
        if (purchaseManager.A()) {
            Emarsys.getPush().setPushToken(
                token
            )

            PushwooshFcmHelper.onTokenRefresh(token)

            val api = com.microsoft.clarity.vz.i(context)
            api.S0(
                token,
                null,
                object : com.microsoft.clarity.vz.e(context, false) {
                    override fun j(response: okhttp3.Call?, s: String?) {
                        super.j(response, s)
                    }
                }
            )
        }

    }
    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26 (O). Re-creating a channel with the same ID
        // on each service start updates its name and description rather than adding a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = CHANNEL_NAME
            val description = CHANNEL_DESCRIPTION
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = android.app.NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )
            // getSystemService can return null; the safe call then skips channel creation.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        Log.d(TAG, "From: " + message.from)

        val data = message.data
        // AppsFlyer uninstall-tracking pushes stop here, so neither Pushwoosh nor Emarsys ever
        // receives them.
        if (data.containsKey("af-uinstall-tracking")) {
            return
        }

        //Push messages from Pushwoosh
        if (PushwooshFcmHelper.isPushwooshMessage(message)) {
            PushwooshFcmHelper.onMessageReceived(this, message)
            return
        }
        // Every message that is neither an uninstall-tracking push nor a Pushwoosh message falls
        // through to Emarsys.
        EmarsysFirebaseMessagingServiceUtils.handleMessage(this, message)
    }


    companion object {
        private const val TAG = "FcmIntentService"

        /**
         * Notifications posted on Android O and later must name this same ID to use the registered
         * channel.
         */
        const val CHANNEL_ID: String = "buyme_channel_id"
        const val CHANNEL_NAME: String = "Shopwise Notifications"
        const val CHANNEL_DESCRIPTION: String = "Shopwise notification settings"
    }
}
