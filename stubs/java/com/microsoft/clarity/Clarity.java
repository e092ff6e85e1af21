// Stand-in for the Microsoft Clarity SDK (com.microsoft.clarity:clarity, not served): records calls, sends nothing.
package com.microsoft.clarity;

public final class Clarity {
    private static boolean paused;
    private static String customUserId;

    private Clarity() {
    }

    public static boolean pause() {
        paused = true;
        return true;
    }

    public static boolean resume() {
        paused = false;
        return true;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean setCustomUserId(String id) {
        customUserId = id;
        return true;
    }

    public static String getCustomUserId() {
        return customUserId;
    }
}
