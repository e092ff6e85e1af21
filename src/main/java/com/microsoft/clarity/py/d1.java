/*
 * Builds the reminder form in code as an AlertDialog: a type Spinner filled from the metadata
 * events that have ids, a name field, a date button that opens a DatePickerDialog, a days-before
 * Spinner and an error line. The arguments set by K4 or L4 preset the fields, and the chosen date
 * lives in date and is saved across recreation. Save is checked on the button itself; then the
 * listener gets a (edit) or b (new) and the dialog closes. The delete button is shown only when
 * editing and calls c.
 */
package com.microsoft.clarity.py;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.events.Event;

/**
 * The form of an event reminder: the kind of event (from the app's metadata), the person's
 * name, the day and month ("dd.MM"), and how many days before to remind. Made with an id it
 * edits that reminder (save or delete); made with a title only it creates one.
 */
public class d1 extends DialogFragment {

    public static final String o2 = "d1";

    /**
     * Marks a new reminder in ARG_ID, so an edited reminder whose id equals -1 would be taken as
     * new.
     */
    private static final int NO_ID = -1;
    /**
     * These are the only days-before choices, so a stored count not in this list shows and saves
     * as 1.
     */
    private static final int[] DAYS_BEFORE = {1, 2, 3, 7, 14};

    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE_ID = "type_id";
    private static final String ARG_NAME = "name";
    private static final String ARG_DATE = "date";
    private static final String ARG_DAYS = "days";

    public interface f {
        /** An edited reminder is to be saved. */
        void a(int id, int typeId, String date, int days, String name);

        /** A new reminder is to be created. */
        void b(int typeId, String date, int days, String name);

        /** The edited reminder is to be deleted. */
        void c(int id);
    }

    /**
     * Not kept across recreation. Until N4 is called again, every callback is skipped by its null
     * check.
     */
    private f listener;
    /**
     * The picked day as "dd.MM", or null until one is chosen. Save refuses a null date.
     */
    private String date;

    /** The form for editing a reminder; date is "dd.MM". */
    public static d1 K4(int eventExternalId, String title, int eventTypeId, String name, String date, int days) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, eventExternalId);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_TYPE_ID, eventTypeId);
        args.putString(ARG_NAME, name);
        args.putString(ARG_DATE, date);
        args.putInt(ARG_DAYS, days);
        d1 dialog = new d1();
        dialog.setArguments(args);
        return dialog;
    }

    /** The empty form for a new reminder. */
    public static d1 L4(String title) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, NO_ID);
        args.putString(ARG_TITLE, title);
        d1 dialog = new d1();
        dialog.setArguments(args);
        return dialog;
    }

    public void N4(f listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        int id = args.getInt(ARG_ID, NO_ID);
        // A date saved by onSaveInstanceState takes precedence over the argument, so a day picked
        // before recreation is kept. For a form made by L4, both can be null.
        date = savedInstanceState != null ? savedInstanceState.getString(ARG_DATE) : args.getString(ARG_DATE);

        List<Event> events = new ArrayList<>();
        List<Event> all = com.microsoft.clarity.uz.b.b(context).getEvents();
        if (all != null) {
            for (Event event : all) {
                // Types without an id are dropped, so unboxing getId() when saving never meets
                // null.
                if (event.getId() != null) {
                    events.add(event);
                }
            }
        }
        List<String> eventNames = new ArrayList<>();
        int selectedType = 0;
        for (int i = 0; i < events.size(); i++) {
            eventNames.add(events.get(i).getName());
            // getId() is unboxed to compare with the int. For L4 the missing type id reads as
            // Integer.MIN_VALUE and matches nothing, which leaves the first type selected. With
            // ids 5, 9 and 12 and a type id of 9, selectedType is 1.
            if (events.get(i).getId() == args.getInt(ARG_TYPE_ID, Integer.MIN_VALUE)) {
                selectedType = i;
            }
        }
        Spinner typeSpinner = new Spinner(context);
        typeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, eventNames));
        typeSpinner.setSelection(selectedType);

        EditText nameInput = new EditText(context);
        nameInput.setHint(R.string.event_form_name_hint);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.setText(args.getString(ARG_NAME));

        Button dateButton = new Button(context);
        dateButton.setText(date != null ? date : getString(R.string.event_form_choose_date));
        dateButton.setOnClickListener(v -> pickDate(dateButton));

        List<String> dayTexts = new ArrayList<>();
        // For L4 no days are stored, so the default of 1 picks index 0; a stored 7 picks index 3.
        int days = args.getInt(ARG_DAYS, DAYS_BEFORE[0]);
        int selectedDays = 0;
        for (int i = 0; i < DAYS_BEFORE.length; i++) {
            dayTexts.add(getString(R.string.event_form_days_before, DAYS_BEFORE[i]));
            if (DAYS_BEFORE[i] == days) {
                selectedDays = i;
            }
        }
        Spinner daysSpinner = new Spinner(context);
        daysSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, dayTexts));
        daysSpinner.setSelection(selectedDays);

        TextView error = new TextView(context);
        error.setTextColor(0xFFC62828);

        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = com.microsoft.clarity.qz.s.e(16);
        form.setPadding(padding, padding, padding, 0);
        form.addView(typeSpinner);
        form.addView(nameInput);
        form.addView(dateButton);
        form.addView(daysSpinner);
        form.addView(error);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(args.getString(ARG_TITLE))
                .setView(form)
                .setPositiveButton(R.string.event_form_save, null)
                .setNegativeButton(android.R.string.cancel, null);
        // Delete is offered only when editing, and AlertDialog closes itself after this button's
        // callback.
        if (id != NO_ID) {
            builder.setNeutralButton(R.string.event_form_delete, (d, which) -> {
                if (listener != null) {
                    listener.c(id);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Save is checked here, so a form with missing fields stays open with the reason shown.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            int position = typeSpinner.getSelectedItemPosition();
            // position is -1 when the type Spinner has no items, and a name of only spaces counts
            // as empty after trim.
            if (position < 0 || position >= events.size() || TextUtils.isEmpty(name) || date == null) {
                error.setText(R.string.event_form_incomplete);
                return;
            }
            int typeId = events.get(position).getId();
            // daysSpinner always holds one entry per DAYS_BEFORE value with a selection set, so
            // the index stays in range.
            int daysBefore = DAYS_BEFORE[daysSpinner.getSelectedItemPosition()];
            if (listener != null) {
                if (id != NO_ID) {
                    listener.a(id, typeId, date, daysBefore, name);
                } else {
                    listener.b(typeId, date, daysBefore, name);
                }
            }
            dismiss();
        }));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only date needs saving here, because the other fields are filled again from the
        // arguments when the dialog is rebuilt.
        outState.putString(ARG_DATE, date);
    }

    private void pickDate(Button dateButton) {
        Calendar calendar = Calendar.getInstance();
        // A stored date moves the picker to that day and month of the current year, with the month
        // made zero-based for Calendar; for example, "07.03" sets March 7.
        if (date != null) {
            String[] parts = date.split("\\.");
            if (parts.length == 2 && com.microsoft.clarity.qz.i.d(parts[0]) && com.microsoft.clarity.qz.i.d(parts[1])) {
                calendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0]));
            }
        }
        new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> {
            // DatePicker months are zero-based, so March 7 arrives as month 2 and becomes "07.03".
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            date = String.format(Locale.ENGLISH, "%02d.%02d", dayOfMonth, month + 1);
            dateButton.setText(date);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
