package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

/**
 * Saves a box to the server for the current user. The box is written locally when there is no user
 * or the server save returns false.
 */
class SaveOrCacheMedicineBoxTask implements Runnable {
	private final MedicineBox box;
	private final Context context;
	final MedicineBoxMainActivity activity;

	SaveOrCacheMedicineBoxTask(MedicineBoxMainActivity activity, Context context, MedicineBox box) {
		this.activity = activity;
		this.context = context;
		this.box = box;
	}

	public void run() {
		User u = UserSession.getUserInfo(this.context);
		boolean flg = false;
		if (u != null) {
			flg = MedicineReminderService.getInstance().saveMedicineBox(this.box, u.UID);
		}
		if (!flg) {
			this.activity.saveMedicineBoxLocally(this.box, this.context);
		}
	}
}
