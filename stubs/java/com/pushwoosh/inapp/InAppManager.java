// Stand-in for the Pushwoosh SDK's InAppManager (not served): keeps posted events, sends nothing.
package com.pushwoosh.inapp;

import java.util.ArrayList;
import java.util.List;

public class InAppManager {
    private static final InAppManager INSTANCE = new InAppManager();
    private final List<String> events = new ArrayList<>();

    public static InAppManager getInstance() {
        return INSTANCE;
    }

    public void postEvent(String event) {
        events.add(event);
    }

    public List<String> getPostedEvents() {
        return events;
    }
}
