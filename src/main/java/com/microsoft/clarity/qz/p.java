package com.microsoft.clarity.qz;

import java.util.Locale;

/** Number padding for dates and countdowns. */
public final class p {

    private p() {
    }

    /** Two digits at least: 5 gives "05". */
    public static String a(int number) {
        return String.format(Locale.ENGLISH, "%02d", number);
    }

    /** Time left as "mm:ss": 65000 ms gives "01:05". */
    public static String b(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return a((int) (seconds / 60)) + ":" + a((int) (seconds % 60));
    }
}
