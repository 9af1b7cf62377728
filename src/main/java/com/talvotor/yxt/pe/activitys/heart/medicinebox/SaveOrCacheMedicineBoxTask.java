/*
 * Saves one box to the server for the logged-in user, and falls back to the activity's local save
 * when that does not succeed.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;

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
		User user = UserSession.getUserInfo(this.context);
		boolean saved = false;
		if (user != null) {
			saved = MedicineReminderService.getInstance().saveMedicineBox(this.box, user.UID);
		}
		// The local save runs both when no user is logged in and when the server call returns
		// false.
		if (!saved) {
			this.activity.saveMedicineBoxLocally(this.box, this.context);
		}
	}
}
