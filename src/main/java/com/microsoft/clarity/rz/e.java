package com.microsoft.clarity.rz;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Applies the app's font to a view tree. */
public final class e {

    private e() {
    }

    /**
     * Sets the helper's regular typeface on view and every text view under it, keeping each
     * view's bold or italic style.
     */
    public static void d(View view, com.microsoft.clarity.ry.a helper) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            text.setTypeface(helper.b(), current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                d(group.getChildAt(i), helper);
            }
        }
    }
}
