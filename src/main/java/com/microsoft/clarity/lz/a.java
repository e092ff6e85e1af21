package com.microsoft.clarity.lz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens outside apps for the screens: the dialer and the mail composer. */
public final class a {

    private a() {
    }

    /** Opens the dialer with the given number filled in. */
    public static void c(Context context, String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a mail composer addressed to the given address, through a chooser with the given title. */
    public static void e(Context context, String email, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
