/*
 * Stores a picked production date in the activity's box as milliseconds. It then asks the activity
 * to redraw the date field whose id matches the clicked view.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickedListener;

import java.util.Calendar;

class ProductDatePickListener implements DatePickedListener {
    private final View view;
    final ProductDateClickListener owner;

    ProductDatePickListener(ProductDateClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDateSet(final Calendar date) {
        owner.activity.medicineBox.ProductDate = date.getTimeInMillis();
        owner.activity.setDateText(view.getId());
    }
}
