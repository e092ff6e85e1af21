package com.microsoft.clarity.gz;

/** Phone number as shown on the SMS verification screen. */
public final class d1 {

    private d1() {
    }

    /** The number with all but its first three and last two digits hidden. */
    public static String a(String phone) {
        if (phone == null || phone.length() <= 5) {
            return phone == null ? "" : phone;
        }
        StringBuilder masked = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 2; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(phone.length() - 2)).toString();
    }
}
