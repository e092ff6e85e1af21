package com.microsoft.clarity.qw;

import android.os.Bundle;

/**
 * The analytics events sent while the app runs, kept as text for the analytic-events screen.
 */
public class a {

    public static final Log a = new Log();

    public static class Log {
        private final StringBuilder text = new StringBuilder();

        /** Adds one event: its name and parameters on a line. */
        public synchronized void a(String name, Bundle params) {
            text.append(name).append(' ').append(params).append('\n');
        }

        /** Every event so far, oldest first. */
        public synchronized String b() {
            return text.toString();
        }
    }
}
