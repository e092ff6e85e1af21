package com.microsoft.clarity.qz;

/** Phone numbers. */
public final class o {

    private o() {
    }

    /**
     * The local form of a phone number: all but digits dropped, and an international 972
     * prefix replaced by 0 ("+972-50-1234567" gives "0501234567"). Null gives "".
     */
    public static String c(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("00972")) {
            digits = digits.substring(5);
        } else if (digits.startsWith("972")) {
            digits = digits.substring(3);
        } else {
            return digits;
        }
        return digits.startsWith("0") ? digits : "0" + digits;
    }
}
