package com.microsoft.clarity.utils

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * A time picker that can refuse times before a minimum (setMinTime): a time turned below it is
 * moved back to the minimum, so the listener never receives an earlier time.
 */
class TimeSelectionDialog(
    context: Context,
    listener: TimePickerDialog.OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, listener, hourOfDay, minute, is24HourView) {

    private var minHour = -1
    private var minMinute = -1

    fun setMinTime(hourOfDay: Int, minute: Int) {
        minHour = hourOfDay
        minMinute = minute
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        if (minHour >= 0 && (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute))) {
            updateTime(minHour, minMinute)
            return
        }
        super.onTimeChanged(view, hourOfDay, minute)
    }
}
