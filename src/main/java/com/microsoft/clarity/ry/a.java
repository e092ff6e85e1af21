package com.microsoft.clarity.ry;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Hands out the app's typefaces, created once per process.
 */
public class a {

    private static Typeface regular;
    private static Typeface light;
    private static Typeface medium;
    private static Typeface bold;

    public a(Context context) {
    }

    /** Regular text. */
    public Typeface b() {
        if (regular == null) {
            regular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return regular;
    }

    /** Light text (hints, secondary lines). */
    public Typeface c() {
        if (light == null) {
            light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return light;
    }

    /** Medium weight (titles). */
    public Typeface d() {
        if (medium == null) {
            medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return medium;
    }

    /** Bold (values, buttons). */
    public Typeface e() {
        if (bold == null) {
            bold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return bold;
    }
}
