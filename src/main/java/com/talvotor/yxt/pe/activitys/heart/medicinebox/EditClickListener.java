/*
 * Switches the add screen from read-only to edit mode when the edit button is clicked.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

class EditClickListener implements View.OnClickListener{
    final MedicineBoxAddActivity activity;

    EditClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setEditMode();
    }
}
