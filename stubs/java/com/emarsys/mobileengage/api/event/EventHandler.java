// Stand-in for the Emarsys SDK's EventHandler (not served).
package com.emarsys.mobileengage.api.event;

import android.content.Context;

import org.json.JSONObject;

public interface EventHandler {
    void handleEvent(Context context, String eventName, JSONObject payload);
}
