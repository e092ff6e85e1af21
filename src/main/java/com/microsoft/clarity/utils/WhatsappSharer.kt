package com.microsoft.clarity.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Shares a text through WhatsApp, or through the system chooser where WhatsApp is not installed. */
object WhatsappSharer {
    private const val WHATSAPP_PACKAGE = "com.whatsapp"

    fun share(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            context.startActivity(Intent(intent).setPackage(WHATSAPP_PACKAGE))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}
