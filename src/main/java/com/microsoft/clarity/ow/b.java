/*
 * Accepts a field's text only when it is non-null and, after trimming surrounding whitespace,
 * matches Android's e-mail address pattern.
 */
package com.microsoft.clarity.ow;

import android.content.Context;
import android.util.Patterns;

/** Rule: the field holds an e-mail address. */
public class b extends com.microsoft.clarity.mw.g.Rule {

    public b(Context context, int messageRes) {
        super(context, messageRes);
    }

    @Override
    public boolean isValid(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }
}
