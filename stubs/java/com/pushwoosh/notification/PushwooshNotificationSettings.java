// Stand-in for the Pushwoosh SDK's notification settings (not served): each push has a notification of its own already.
package com.pushwoosh.notification;

public final class PushwooshNotificationSettings {
    private PushwooshNotificationSettings() {
    }

    public static void setMultiNotificationMode(boolean on) {
    }
}
