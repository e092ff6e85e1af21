package com.microsoft.clarity.yz;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import il.co.ellevia.buyme.R;

/** Dates shown to the user. */
public final class l {

    private l() {
    }

    /** A server date ("yyyy-MM-dd'T'HH:mm:ss"), or null for null or unreadable text. */
    public static Date a(String text) {
        return com.microsoft.clarity.qz.h.c(text);
    }

    /**
     * The text of textRes filled with the date at time: the date in pattern, followed by the
     * hour ("HH:mm") when withTime. When relative, today's and tomorrow's dates are given as
     * the words "today" and "tomorrow" instead.
     */
    public static String d(long time, Context context, String pattern, boolean withTime, int textRes,
                           boolean relative) {
        Locale locale = new Locale("iw");
        String day;
        if (relative && DateUtils.isToday(time)) {
            day = context.getString(R.string.date_today);
        } else if (relative && DateUtils.isToday(time - DateUtils.DAY_IN_MILLIS)) {
            day = context.getString(R.string.date_tomorrow);
        } else {
            day = new SimpleDateFormat(pattern, locale).format(new Date(time));
        }
        if (withTime) {
            day = day + " " + new SimpleDateFormat("HH:mm", locale).format(new Date(time));
        }
        return context.getString(textRes, day);
    }

    public static final class a {

        private a() {
        }

        /** Whole hours from first to second (negative when second is earlier). */
        public static long b(Date first, Date second) {
            return TimeUnit.MILLISECONDS.toHours(second.getTime() - first.getTime());
        }
    }
}
