/*
 * Opens the medicine-box add screen from the list screen. The Intent carries no MedicineBox_Id or
 * Editable extra, so that screen starts with a new entry in edit mode.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Intent;
import android.view.View;

class AddMedicineClickListener implements View.OnClickListener {
    final MedicineBoxMainActivity activity;

    AddMedicineClickListener(MedicineBoxMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MedicineBoxAddActivity.class);
        activity.startActivity(intent);
    }
}
