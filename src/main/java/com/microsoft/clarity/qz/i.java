package com.microsoft.clarity.qz;

/** Whole-number text checks. */
public final class i {

    private i() {
    }

    /** True when text is a whole number that Integer.parseInt accepts. */
    public static boolean d(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
