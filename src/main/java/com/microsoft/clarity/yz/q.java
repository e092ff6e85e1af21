package com.microsoft.clarity.yz;

import java.util.Locale;

/** Email providers whose app can be opened after an email was sent. */
public final class q {

    private q() {
    }

    public enum a {
        NONE, GMAIL, OUTLOOK, YAHOO
    }

    public static final class a_4 {

        private a_4() {
        }

        /** The provider of the address's domain; NONE for others and for text with no domain. */
        public static a b(String email) {
            int at = email.lastIndexOf('@');
            if (at < 0) {
                return a.NONE;
            }
            String domain = email.substring(at + 1).trim().toLowerCase(Locale.ENGLISH);
            if (domain.equals("gmail.com") || domain.equals("googlemail.com")) {
                return a.GMAIL;
            }
            if (domain.startsWith("outlook.") || domain.startsWith("hotmail.")
                    || domain.startsWith("live.") || domain.startsWith("msn.")) {
                return a.OUTLOOK;
            }
            if (domain.startsWith("yahoo.") || domain.startsWith("ymail.")) {
                return a.YAHOO;
            }
            return a.NONE;
        }
    }
}
