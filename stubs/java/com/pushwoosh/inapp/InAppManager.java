// Stand-in for the Pushwoosh SDK's InAppManager (not served): sends nothing.
package com.pushwoosh.inapp;

public class InAppManager {
    private static final InAppManager INSTANCE = new InAppManager();

    public static InAppManager getInstance() {
        return INSTANCE;
    }

    public void postEvent(String event) {
    }
}
