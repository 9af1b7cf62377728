package com.talvotor.yxt.pe.widget.time;

import java.util.Calendar;

/**
 * Receives the date or time picked in a DatePickerHelper dialog.
 */
public interface DatePickedListener {

    /**
     * One callback serves both the date and the time dialog.
     */
    void onDateSet(Calendar calendar);
}
