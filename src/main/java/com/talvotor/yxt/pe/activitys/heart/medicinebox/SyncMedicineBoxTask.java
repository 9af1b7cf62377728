/*
 * Syncs the medicine box list with the server when a network is available. Cached boxes are
 * uploaded, the local list is reread, server changes since the first local row's change time are
 * fetched and upserted, and the UI thread is told to reload.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.MedicineReminderService;
import com.talvotor.yxt.pe.util.NetworkChecker;

import java.util.List;

class SyncMedicineBoxTask implements Runnable {
	private final Context context;
	final MedicineBoxMainActivity activity;

	SyncMedicineBoxTask(MedicineBoxMainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void run() {
		if (NetworkChecker.isNetworkAvailable(this.context)) {
			// Cached boxes are uploaded first, before the local list is read.
			this.activity.uploadCachedBoxes(this.context);

			this.activity.medicineList = MedicineBoxStore.queryMedicineBoxes(this.context, null);
			if (this.activity.medicineList != null && this.activity.medicineList.size() > 0) {
				// When the local list is empty, lastUpdateTime keeps whatever value the activity
				// already held.
				this.activity.lastUpdateTime = ((MedicineBox) this.activity.medicineList.get(0)).ChangedTime;
			}
			User user = UserSession.getUserInfo(this.context);

			if (user != null) {
				List<MedicineBox> medList = MedicineReminderService.getInstance().getMedicineBoxes(user.UID,
						this.activity.lastUpdateTime);

				// 如果有服务器中有更新内容，则重新读取本地列表
				if (medList != null && medList.size() > 0) {
					for (MedicineBox box : medList) {
						// upsertMedicineBox decides per box whether to insert, update or delete,
						// so deletions coming from the server also reach the local table.
						MedicineBoxStore.upsertMedicineBox(this.context, box);
					}

					this.activity.runOnUiThread(new ShowUpdateToastTask(this, this.context));
				}
			}
		}
	}
}
