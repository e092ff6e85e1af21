/*
 * The due-date step reads a DatePicker whose earliest day is today and returns the picked day in
 * "date_param", formatted by qz.h.b. Its h never blocks the step.
 */
package com.microsoft.clarity.yy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import il.co.ellevia.buyme.R;

import java.util.Calendar;

/** Step of a new group gift: the due date, from today on. */
public class k extends u {

    public static final String F1 = k.class.getName();

    private DatePicker date;

    public static k b4() {
        return new k();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_due_date, container, false);
        date = view.findViewById(R.id.group_step_due_date);
        date.setMinDate(System.currentTimeMillis() - 1000);
        return view;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public Bundle d() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the hour, minute, second and milliseconds, so getTime gives the very
        // start of the picked day in the default time zone. DatePicker and Calendar both count
        // months from 0, so getMonth passes straight through.
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
        Bundle bundle = new Bundle();
        bundle.putString("date_param", com.microsoft.clarity.qz.h.b(calendar.getTime()));
        return bundle;
    }
}
