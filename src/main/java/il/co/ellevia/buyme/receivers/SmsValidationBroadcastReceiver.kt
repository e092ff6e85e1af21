/*
 * Handles SMS Retriever broadcasts and passes a six-digit code from the message to the callback. A
 * successful status leads to a regex search of the message text. A missing or non-success status
 * sends an empty string instead. Any exception is only logged, and other intent actions are
 * ignored.
 */
package il.co.ellevia.buyme.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsValidationBroadcastReceiver(private val callback: (smsCode: String) -> Unit) :
    BroadcastReceiver() {

    private companion object {
        val sixDigitRegex = Regex("\\d{6}")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            try {
                val status =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras?.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
                    } else {
                        extras?.getParcelable<Status>(
                            SmsRetriever.EXTRA_STATUS
                        )
                    }

                // A null extras bundle or status makes this comparison false, so the callback gets
                // "".
                if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                    // Get SMS message contents
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // A successful broadcast without message text, or without six consecutive
                    // digits, never calls the callback.
                    if (message != null) {
                        // The first run of six digits wins, even inside a longer number: "Code
                        // 1234567" yields "123456".
                        sixDigitRegex.find(message)?.value?.let {
                            callback(it)
                        }
                    }
                } else {
                    callback("")
                }
            } catch (t: Throwable) {
                Log.e("Got error while parsing sms broadcast event: ", t.message ?: "")
            }
        }
    }
}
