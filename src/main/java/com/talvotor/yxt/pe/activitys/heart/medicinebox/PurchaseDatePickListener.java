/*
 * Stores a picked purchase date in the activity's box as milliseconds. It then asks the activity
 * to redraw the date field whose id matches the clicked view.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;

class PurchaseDatePickListener implements DatePickedListener {
    final PurchaseDateClickListener owner;
    private final View view;

    PurchaseDatePickListener(PurchaseDateClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDateSet(final Calendar date) {
        owner.activity.medicineBox.PurchaseDate = date.getTimeInMillis();
        owner.activity.setDateText(view.getId());
    }
}
