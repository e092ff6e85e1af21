package com.microsoft.clarity.lx;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * Spinner selection listener that closes the soft keyboard once an entry is picked; subclasses
 * add what the choice does.
 */
public class k implements AdapterView.OnItemSelectedListener {

    private final Context context;

    public k(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null && parent != null) {
            keyboard.hideSoftInputFromWindow(parent.getWindowToken(), 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
