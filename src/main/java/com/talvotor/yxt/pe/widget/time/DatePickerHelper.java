/*
 * Opens a picker seeded from the given calendar; both dialog kinds report to one
 * PickedTimeCallback, which writes the pick back into that calendar.
 */
package com.talvotor.yxt.pe.widget.time;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Shows a date picker (mode 1) or a 24-hour time picker (mode 2) starting at the given calendar.
 */
public class DatePickerHelper {

    public static void showDatePicker(Context context, int mode, Calendar initial, DatePickedListener listener) {
        PickedTimeCallback callback = new PickedTimeCallback(initial, listener);
        // Only 2 selects the time picker; every other mode, not just 1, gets the date picker.
        if (mode == 2) {
            new TimePickerDialog(context, callback, initial.get(Calendar.HOUR_OF_DAY),
                    initial.get(Calendar.MINUTE), true).show();
        } else {
            new DatePickerDialog(context, callback, initial.get(Calendar.YEAR),
                    initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
