/*
 * Reacts to gestures on the activity's swipe list: tapping a row's front opens that box, tapping
 * its back closes any opened rows, and dismissed rows are removed from the adapter. The remaining
 * callbacks do nothing.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Intent;

import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.widget.swipelistview.SwipeListListener;

class MedicineBoxSwipeListener extends SwipeListListener {
	final MedicineBoxMainActivity activity;

	MedicineBoxSwipeListener(final MedicineBoxMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onFrontClick(int position) {
		// The box is looked up by position in the activity's adapter; only its id travels in the
		// intent, with Editable set to false.
		final MedicineBox box = (MedicineBox) this.activity.adapter.getItem(position);
		final Intent intent = new Intent();
		intent.putExtra("MedicineBox_Id", box.id);
		intent.putExtra("Editable", false);
		intent.setClass(this.activity, MedicineBoxAddActivity.class);
		this.activity.startActivity(intent);
	}

	@Override
	public void onMove(int position, float progress) {
	}

	@Override
	public void onStartOpen(int position, int state, boolean change) {

	}

	@Override
	public void onOpened(int position, boolean change) {

	}

	@Override
	public void onDismiss(int[] ids) {
		// Each entry in ids is passed to removeItem in the order given.
		for (int i : ids) {
			this.activity.adapter.removeItem(i);
		}
	}

	@Override
	public void onBackClick(int position) {
		this.activity.medicineListView.closeOpenedItems();
	}

	@Override
	public void onClosed(int position, boolean change) {

	}

	@Override
	public void onChoiceChanged(int position, boolean checked) {

	}

}
