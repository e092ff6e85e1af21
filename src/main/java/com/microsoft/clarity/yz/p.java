package com.microsoft.clarity.yz;

import android.view.View;

/** Page indicators. */
public final class p {

    private p() {
    }

    /**
     * Keeps a pager's dot indicator out of the screen reader, which reads the pages
     * themselves, and lays the dots out left to right whatever the text direction.
     */
    public static void c(View indicator) {
        indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        indicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
