// Stand-in for the Pushwoosh SDK's registration result (not served).
package com.pushwoosh;

public class RegisterForPushNotificationsResultData {
    private final String token;

    public RegisterForPushNotificationsResultData(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
