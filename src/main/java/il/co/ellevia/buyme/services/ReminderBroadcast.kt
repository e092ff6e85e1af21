/*
 * Posts a reminder notification that reopens OthersPurchaseActivity using the contact, gift and
 * supplier fields of the object returned by u(). onReceive builds that intent and a pending
 * intent, then gets the message from buildNotificationText. It shows the notification on channel
 * "purchaseNotification" with fixed ID 200, so each new reminder replaces the one before.
 */
package il.co.ellevia.buyme.services

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.microsoft.clarity.uz.i as PurchaseManager
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails

class ReminderBroadcast : BroadcastReceiver() {
    /**
     * Picks one of four strings: the registered_buyer pair when A() is true, formatted with
     * firstName from x(), otherwise the unregistered_buyer pair. Within each pair, a null or empty
     * contact name selects the not_from_list variant, and a present name is passed into the
     * from_list text.
     */
    fun buildNotificationText(context: Context?, sessionManager: PurchaseManager, details: PurchaseDetails?): String {
        var returnString: String? = ""
        if(details != null) {
            if(sessionManager.A()) {
                val senderUserInfo = sessionManager.x()
                if(details.contact?.name.isNullOrEmpty()) {
                    returnString = context?.getString(R.string.registered_buyer_contact_not_from_list,
                        senderUserInfo?.firstName
                    )
                } else {
                    returnString = context?.getString(R.string.registered_buyer_contact_from_list,
                        senderUserInfo?.firstName,
                        details.contact?.name
                    )
                }
            } else {
                if(details.contact?.name.isNullOrEmpty()) {
                    returnString = context?.getString(R.string.unregistered_buyer_contact_not_from_list)

                } else {
                    returnString = context?.getString(R.string.unregistered_buyer_contact_from_list,
                        details.contact?.name
                    )
                }
            }
        }
        // Null details or a null context both end here as an empty string, so the notification
        // text is never null.
        return returnString ?: ""
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val sessionManager = PurchaseManager(context)
            val repeatIntent = OthersPurchaseActivity.createIntent(
                context,
                sessionManager.u()?.contact,
                sessionManager.u()?.gift,
                sessionManager.u()?.supplierId,
                sessionManager.u()?.supplierName,
                false
            )
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras. FLAG_IMMUTABLE satisfies the explicit mutability flag required from Android
            // 12.
            val pendingIntent = PendingIntent.getActivity(context,0,repeatIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val returnString: String? = buildNotificationText(context,sessionManager, sessionManager.u())
            // The same text feeds both the collapsed content and BigTextStyle, so long messages
            // show in full when expanded.
            val builder = NotificationCompat.Builder(context, "purchaseNotification")
                .setContentText(returnString)
                .setSmallIcon(R.drawable.pw_notification)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(returnString))
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(200, builder.build())
        }
    }

}
