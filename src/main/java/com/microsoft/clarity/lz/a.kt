package com.microsoft.clarity.lz

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a phone number, e-mail address, place or web address to the app that opens it. */
object a {

    /** Opens the dialler with the number filled in. */
    @JvmStatic
    fun c(context: Context, phone: String?) {
        if (!phone.isNullOrBlank()) open(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /** Opens a mail app addressed to the address, through a chooser with the given title. */
    @JvmStatic
    fun e(context: Context, email: String?, chooserTitle: String?) {
        if (email.isNullOrBlank()) return
        open(context, Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), chooserTitle)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens a map app at the given geo address. */
    @JvmStatic
    fun f(context: Context, uri: Uri) {
        open(context, Intent(Intent.ACTION_VIEW, uri))
    }

    /** Opens a web address in the browser. */
    @JvmStatic
    fun i(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank() || url == "null") return
        open(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // receiving and binding gifts
    /** Opens the Gmail app at its inbox (to confirm an address by the mail it was sent). */
    @JvmStatic
    fun d(context: Context) {
        context.packageManager.getLaunchIntentForPackage("com.google.android.gm")?.let { open(context, it) }
    }

    private fun open(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles it: nothing to open.
        }
    }

    // gift and business pages
    /** Opens an address that is a web link in the browser. */
    @JvmStatic
    fun b(context: Context, url: String?) = i(context, url)

    /** Shares a text through the apps that take plain text. */
    @JvmStatic
    fun h(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        open(context, Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
