// Stand-in for the Emarsys SDK entry point (com.emarsys:emarsys-sdk, not served): keeps what it is given, sends nothing.
package com.emarsys;

import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.inapp.InAppApi;
import com.emarsys.push.PushApi;

public final class Emarsys {
    private static final PushApi PUSH = new PushApi();
    private static final InAppApi IN_APP = new InAppApi();
    private static String contactFieldValue;

    private Emarsys() {
    }

    public static PushApi getPush() {
        return PUSH;
    }

    public static InAppApi getInApp() {
        return IN_APP;
    }

    /**
     * Reports success at once and sends nothing; the Emarsys SDK reports after its network call.
     */
    public static void setContact(int contactFieldId, String contactFieldValue, CompletionListener completionListener) {
        Emarsys.contactFieldValue = contactFieldValue;
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }

    public static String getContactFieldValue() {
        return contactFieldValue;
    }
}
