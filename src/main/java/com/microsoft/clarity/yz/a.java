package com.microsoft.clarity.yz;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Accessibility state. */
public final class a {

    private a() {
    }

    /** True while a screen reader (touch exploration, e.g. TalkBack) is on. */
    public static boolean a(Context context) {
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
