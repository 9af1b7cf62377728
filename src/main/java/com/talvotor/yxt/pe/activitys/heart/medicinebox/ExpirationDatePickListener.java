/*
 * Stores a picked expiration date in the activity's box as milliseconds. It then asks the activity
 * to redraw the date field whose id matches the clicked view.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;

class ExpirationDatePickListener implements DatePickedListener {
    final ExpirationDateClickListener owner;
    private final View view;

    ExpirationDatePickListener(ExpirationDateClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDateSet(final Calendar date) {
        owner.activity.medicineBox.ExpirationDate = date.getTimeInMillis();
        owner.activity.setDateText(view.getId());
    }
}
