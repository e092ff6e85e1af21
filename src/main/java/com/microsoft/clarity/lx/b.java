package com.microsoft.clarity.lx;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over a list of texts, each shown in the given row layout (whose root is a
 * TextView).
 */
public class b extends ArrayAdapter<String> {

    private final List<String> items;

    public b(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.items = items;
    }

    /** The texts the spinner offers, in order. */
    public List<String> a() {
        return items;
    }
}
