// Stand-in for the Emarsys SDK's push API (not served): keeps the token, sends nothing; a tapped push opens the app's
// launcher (EmarsysFirebaseMessagingServiceUtils), so no notification event reaches a handler.
package com.emarsys.push;

import com.emarsys.mobileengage.api.event.EventHandler;

public class PushApi {
    private String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setNotificationEventHandler(EventHandler handler) {
    }
}
