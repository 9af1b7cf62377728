/*
 * Opens a date picker preset to the stored expiration date. It passes the clicked view along, so
 * the pick listener can refresh that same field by its id.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickerHelper;

import java.util.Calendar;

class ExpirationDateClickListener implements View.OnClickListener {
    final MedicineBoxAddActivity activity;

    ExpirationDateClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(activity.medicineBox.ExpirationDate);

        DatePickerHelper.showDatePicker(activity, 1, date, new ExpirationDatePickListener(this, v));
    }
}
