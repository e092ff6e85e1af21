// Stand-in for the Pushwoosh SDK's registration exception (not served).
package com.pushwoosh.exception;

public class RegisterForPushNotificationsException extends Exception {
    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
