package com.microsoft.clarity.ty;

import android.content.Context;

import java.text.DecimalFormat;

/** Price text without the currency sign; callers put the sign in front. */
public final class a {

    private a() {
    }

    /** The amount with thousands separators and at most two decimals ("1,250", "99.9"); "" for null. */
    public static String a(Context context, Double value) {
        return value == null ? "" : new DecimalFormat("#,##0.##").format(value);
    }
}
