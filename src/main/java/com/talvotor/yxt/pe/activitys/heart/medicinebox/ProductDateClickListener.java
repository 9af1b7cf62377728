/*
 * Opens a date picker preset to the stored production date. It passes the clicked view along, so
 * the pick listener can redraw that same field by its id.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.widget.time.DatePickerHelper;

import java.util.Calendar;

class ProductDateClickListener implements View.OnClickListener {
    final MedicineBoxAddActivity activity;

    ProductDateClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(activity.medicineBox.ProductDate);

        DatePickerHelper.showDatePicker(activity, 1, date, new ProductDatePickListener(ProductDateClickListener.this, v));
    }
}
