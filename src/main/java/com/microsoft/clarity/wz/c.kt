/*
 * Turns SMS Retriever broadcasts into a cold Flow of codes. Each collection registers its own
 * receiver on the current activity, or on the application context when no activity is tracked, and
 * that same context unregisters it when the collector cancels. A message passes only when the
 * broadcast carries a SUCCESS status and a message text.
 */
package com.microsoft.clarity.wz

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import il.co.ellevia.buyme.CustomApplication
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The one-time codes that arrive by SMS while the retriever started on client listens: each
 * retrieved message's first run of 4 to 6 digits.
 */
class c(private val client: SmsRetrieverClient, private val tracker: CustomApplication.ActivityTracker) {

    fun a(): Flow<String> = callbackFlow {
        val context: Context = tracker.currentActivity ?: CustomApplication.getAppContext()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val extras = intent.extras ?: return
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                // The leftmost run of digits is taken greedily, so "code 1234567" gives "123456".
                // trySend doesn't suspend inside onReceive, and a code it cannot deliver is
                // dropped.
                Regex("\\d{4,6}").find(message)?.let { trySend(it.value) }
            }
        }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Exported: the retrieved SMS is broadcast by Play services, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SEND_PERMISSION limits delivery to senders that hold that permission. The overload
            // with flags exists only from API 26, which is why registration is split by version.
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        // awaitClose keeps the flow open until it is cancelled and then unregisters the receiver,
        // so the receiver does not outlive its collector.
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
