package com.microsoft.clarity.tw;

/** Phone number check for the account forms. */
public final class f {

    private f() {
    }

    /** True for a mobile number as the forms take it: ten digits starting with 05. */
    public static boolean a(String text) {
        return text != null && text.length() == 10 && text.startsWith("05") && text.chars().allMatch(Character::isDigit);
    }
}
