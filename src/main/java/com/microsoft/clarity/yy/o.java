package com.microsoft.clarity.yy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.microsoft.clarity.nx.a;

import il.co.ellevia.buyme.R;

import java.util.ArrayList;

/**
 * Participants step: each participant is added by name and mobile number; the list is handed on
 * under "participants_param". At least one participant is needed.
 */
public class o extends u {

    public static final String D1 = o.class.getName();

    private final ArrayList<a> participants = new ArrayList<>();
    private EditText name;
    private EditText phone;
    private TextView list;
    private TextView error;

    public static o V3() {
        return new o();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_participants, container, false);
        name = view.findViewById(R.id.group_participant_name);
        phone = view.findViewById(R.id.group_participant_phone);
        list = view.findViewById(R.id.group_participant_list);
        error = view.findViewById(R.id.group_participant_error);
        view.findViewById(R.id.group_participant_add).setOnClickListener(v -> addParticipant());
        return view;
    }

    /** Adds the entered participant when the number is valid; otherwise shows the number error. */
    private boolean addParticipant() {
        String number = phone.getText().toString().trim();
        if (!com.microsoft.clarity.tw.f.a(number)) {
            error.setText(R.string.phone_number_incorrect);
            return false;
        }
        participants.add(new a(name.getText().toString().trim(), number));
        list.append(name.getText().toString().trim() + " " + number + "\n");
        name.setText("");
        phone.setText("");
        error.setText("");
        return true;
    }

    /** A number left in the fields is added as if its add button had been pressed. */
    @Override
    public void f() {
        if (phone.getText().length() > 0) {
            addParticipant();
        }
    }

    @Override
    public boolean h() {
        if (phone.getText().length() > 0) {
            return false;
        }
        if (participants.isEmpty()) {
            error.setText(R.string.group_participants_empty);
            return false;
        }
        return true;
    }

    @Override
    public Bundle d() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("participants_param", new ArrayList<>(participants));
        return bundle;
    }
}
