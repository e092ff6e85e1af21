package com.microsoft.clarity.qz;

/** Number text checks. */
public final class c {

    private c() {
    }

    /** True when text is a number that Double.parseDouble accepts. */
    public static boolean a(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
