// Stand-in for the Pushwoosh SDK (com.pushwoosh:pushwoosh, not served): no push service, so registration fails.
package com.pushwoosh;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class Pushwoosh {
    private static final Pushwoosh INSTANCE = new Pushwoosh();
    private int registrationRequests;

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void registerForPushNotifications(Callback<RegisterForPushNotificationsResultData, RegisterForPushNotificationsException> callback) {
        registrationRequests++;
        if (callback != null) {
            callback.process(Result.fromException(new RegisterForPushNotificationsException("No push service in this build")));
        }
    }

    public int getRegistrationRequests() {
        return registrationRequests;
    }
}
