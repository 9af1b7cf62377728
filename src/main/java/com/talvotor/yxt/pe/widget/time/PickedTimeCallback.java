/*
 * Receives a pick from either dialog, stores it in the calendar given at construction and passes
 * that same object on.
 */
package com.talvotor.yxt.pe.widget.time;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Writes the picked fields into the starting calendar and hands it to the listener.
 */
class PickedTimeCallback implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The caller's own calendar, changed in place.
     */
    private final Calendar calendar;
    private final DatePickedListener listener;

    PickedTimeCallback(Calendar calendar, DatePickedListener listener) {
        this.calendar = calendar;
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Hour, minute and seconds stay as they were; the month is zero-based on both sides.
        calendar.set(year, month, dayOfMonth);
        listener.onDateSet(calendar);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Date fields and seconds are left unchanged.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        listener.onDateSet(calendar);
    }
}
