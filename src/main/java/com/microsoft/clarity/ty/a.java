package com.microsoft.clarity.ty;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Price text without the currency sign: a whole amount without decimals, otherwise up to two
 * decimals ("150", "99.9", "12.35"). A null amount reads as 0.
 */
public final class a {

    private a() {
    }

    public static String a(Context context, Double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value == null ? 0.0 : value);
    }
}
