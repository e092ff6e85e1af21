// Stand-in for the Pushwoosh SDK (com.pushwoosh:pushwoosh, not served): registration answers with the FCM token the
// app handed to PushwooshFcmHelper, and fails while there is none.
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
            String token = com.pushwoosh.firebase.PushwooshFcmHelper.getToken();
            callback.process(token != null
                    ? Result.fromData(new RegisterForPushNotificationsResultData(token))
                    : Result.fromException(new RegisterForPushNotificationsException("No push token yet")));
        }
    }

    public int getRegistrationRequests() {
        return registrationRequests;
    }
}
