/*
 * The name step keeps two text fields. h blocks moving on until the name holds more than blanks,
 * and d hands both texts on, trimmed, under "name_param" and "desc_param".
 */
package com.microsoft.clarity.yy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import il.co.ellevia.buyme.R;

/** First step of a new group gift: its name (needed) and description. */
public class m extends u {

    public static final String z1 = m.class.getName();

    private EditText name;
    private EditText description;

    public static m T3() {
        return new m();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_name, container, false);
        name = view.findViewById(R.id.group_step_name);
        description = view.findViewById(R.id.group_step_description);
        return view;
    }

    @Override
    public boolean h() {
        // A name of only spaces trims to empty and fails too, with the error shown on the name
        // field.
        if (name.getText().toString().trim().isEmpty()) {
            name.setError(getString(R.string.group_name_empty));
            return false;
        }
        return true;
    }

    @Override
    public Bundle d() {
        Bundle bundle = new Bundle();
        bundle.putString("name_param", name.getText().toString().trim());
        // An empty description is passed as an empty string rather than left out.
        bundle.putString("desc_param", description.getText().toString().trim());
        return bundle;
    }
}
