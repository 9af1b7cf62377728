/*
 * Turns the add screen's validated input into a stored, synced medicine box and then closes the
 * screen. If validation fails, nothing is changed and the screen stays open.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MedicineBoxAddActivity activity;

    SaveClickListener(MedicineBoxAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {

            // When no suggestion is picked, medId is set to null. A box once linked to a product
            // therefore loses that link after its name is typed freely, because each search clears
            // the pick.
            if (activity.selectedSearchInfo != null) {
                activity.medicineBox.medId = activity.selectedSearchInfo.ID;
            } else {
                activity.medicineBox.medId = null;
            }
            // Dates are not read from the text fields here; pickers and search picks have already
            // placed them in medicineBox.
            activity.medicineBox.enabled = true;
            activity.medicineBox.medName = activity.nameInput.getText().toString().trim();
            activity.medicineBox.Manufacturer = activity.manufacturerInput
                    .getText().toString().trim();

            activity.medicineBox.medUser = activity.userInput.getText()
                    .toString().trim();

            activity.medicineBox.Remark = activity.remarkInput
                    .getText().toString().trim();

            // validateInput has checked that the quantity is a number Float.valueOf reads.
            activity.medicineBox.Quantity = Float.valueOf(activity.quantityInput.getText()
                    .toString().trim());

            // ChangedTime is stamped before storing, so the local row and the uploaded object
            // carry the same value.
            activity.medicineBox.ChangedTime = System.currentTimeMillis();
            // An existing id goes to upsert and a new box to save. Either way, the returned id
            // replaces the box's id before syncing, so the upload carries the stored id.
            if (activity.medicineBox.id > 0) {
                activity.medicineBox.id = MedicineBoxStore.upsertMedicineBox(
                        activity.getApplicationContext(), activity.medicineBox);
            } else {
                activity.medicineBox.id = MedicineBoxStore.saveMedicineBox(
                        activity.getApplicationContext(), activity.medicineBox);
            }
            activity.syncMedicineBox(activity.medicineBox, activity);
            activity.finish();
        }
    }
}
