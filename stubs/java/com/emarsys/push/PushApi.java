// Stand-in for the Emarsys SDK's push API (not served): keeps the token and handler, sends nothing.
package com.emarsys.push;

import com.emarsys.mobileengage.api.event.EventHandler;

public class PushApi {
    private String pushToken;
    private EventHandler notificationEventHandler;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setNotificationEventHandler(EventHandler handler) {
        this.notificationEventHandler = handler;
    }

    public EventHandler getNotificationEventHandler() {
        return notificationEventHandler;
    }
}
