package com.microsoft.clarity.mw;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** A {@link g} for a field inside a TextInputLayout: the message shows on the layout. */
public class f extends g {

    private final TextInputLayout layout;

    public f(Context context, TextInputLayout layout, EditText field) {
        super(field);
        this.layout = layout;
    }

    @Override
    public boolean a() {
        boolean valid = super.a();
        if (valid) {
            layout.setError(null);
        }
        return valid;
    }

    @Override
    public void c(String message) {
        layout.setError(message);
        layout.requestFocus();
    }
}
