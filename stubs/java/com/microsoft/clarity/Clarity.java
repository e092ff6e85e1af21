// Stand-in for the Microsoft Clarity SDK (com.microsoft.clarity:clarity, not served): records nothing, sends nothing.
package com.microsoft.clarity;

public final class Clarity {
    private Clarity() {
    }

    public static boolean pause() {
        return true;
    }

    public static boolean resume() {
        return true;
    }

    public static boolean setCustomUserId(String id) {
        return true;
    }
}
