/*
 * Removes the shown entry from the local store, then marks the in-memory copy deleted with a fresh
 * ChangedTime. It then hands that copy to the sync thread, so the upload carries the deletion
 * flag, and finally closes the screen.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final MedicineBoxAddActivity activity;

    DeleteClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MedicineBoxStore.deleteMedicineBox(activity.getApplicationContext(),
                activity.medicineBox.id);
        activity.medicineBox.ChangedTime = System.currentTimeMillis();
        activity.medicineBox.IsDeleted = true;
        activity.syncMedicineBox(activity.medicineBox, activity);
        activity.finish();
    }
}
