// Stand-in for the Emarsys SDK's in-app API (not served): keeps the handler, shows nothing.
package com.emarsys.inapp;

import com.emarsys.mobileengage.api.event.EventHandler;

public class InAppApi {
    private EventHandler eventHandler;

    public void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }
}
