package com.microsoft.clarity.ow;

import android.content.Context;

/** Rule: the field is not empty (spaces alone count as empty). */
public class g extends com.microsoft.clarity.mw.g.Rule {

    public g(Context context, int messageRes) {
        super(context, messageRes);
    }

    public g(Context context, String message) {
        super(context, message);
    }

    @Override
    public boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
