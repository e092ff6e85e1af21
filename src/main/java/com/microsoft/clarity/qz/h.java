package com.microsoft.clarity.qz;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates in the server's "yyyy-MM-dd'T'HH:mm:ss" form. */
public final class h {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private h() {
    }

    /**
     * Parses a server date. Anything after the seconds (fractions, a zone) is ignored, and a
     * date alone ("yyyy-MM-dd") is read as midnight. Returns null for null or unreadable text.
     */
    public static Date c(String text) {
        if (text == null) {
            return null;
        }
        Date date = new SimpleDateFormat(PATTERN, Locale.ENGLISH).parse(text, new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(text, new ParsePosition(0));
        }
        return date;
    }

    /** Formats a date in the server form. */
    public static String b(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.ENGLISH).format(date);
    }
}
