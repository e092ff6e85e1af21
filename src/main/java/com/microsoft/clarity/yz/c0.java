package com.microsoft.clarity.yz;

import android.util.Patterns;

/** Contact-detail checks. */
public final class c0 {

    private c0() {
    }

    /** True for a well-formed email address. */
    public static boolean a(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * True for an Israeli mobile number: 05 and eight more digits, or the same after +972 /
     * 972 without the 0; spaces and dashes are ignored.
     */
    public static boolean b(CharSequence phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.toString().replaceAll("[\\s-]", "");
        return digits.matches("(0|\\+?972)5\\d{8}");
    }
}
