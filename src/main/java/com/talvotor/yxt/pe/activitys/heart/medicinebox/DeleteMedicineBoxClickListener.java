/*
 * Deletes one medicine box when its row's delete button is pressed: the local row is removed and
 * the list reloaded, then the box is marked deleted and handed to the activity for syncing.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.View;

import com.talvotor.yxt.pe.beans.MedicineBox;

class DeleteMedicineBoxClickListener implements View.OnClickListener {
	private final MedicineBox box;
	final MedicineBoxAdapter adapter;

	DeleteMedicineBoxClickListener(MedicineBoxAdapter adapter, MedicineBox box) {
		this.adapter = adapter;
		this.box = box;
	}

	public void onClick(View v) {
		MedicineBoxStore.deleteMedicineBox(this.adapter.activity.getApplicationContext(), this.box.id);
		adapter.activity.medicineList = MedicineBoxStore.queryMedicineBoxes(this.adapter.activity, null);
		adapter.activity.adapter.setData(adapter.activity.medicineList);
		// The box is stamped and flagged only after the local delete, so the copy passed to
		// syncMedicineBox carries the deletion and a fresh change time.
		this.box.ChangedTime = System.currentTimeMillis();
		this.box.IsDeleted = true;
		this.adapter.activity.syncMedicineBox(this.box, this.adapter.activity);
	}
}
