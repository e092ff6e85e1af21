package com.microsoft.clarity.ny;

/**
 * Phone-number patterns.
 */
public final class c {

    /** A mobile number after cleanup: 05 and eight more digits. */
    public static final String b = "^05\\d{8}$";

    /** Characters removed from a phone number before it is checked. */
    public static final String PHONE_CLEANUP_REGEX = "[^\\d+]";

    private c() {
    }
}
