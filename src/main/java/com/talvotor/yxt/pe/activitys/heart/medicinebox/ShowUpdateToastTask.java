/*
 * Posted on the UI thread after a sync has pulled server changes: it shows a short toast saying
 * new server data is being updated, then reloads the activity's list.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;
import android.widget.Toast;

class ShowUpdateToastTask implements Runnable {
	private final Context context;
	final SyncMedicineBoxTask task;

	ShowUpdateToastTask(SyncMedicineBoxTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	public void run() {
		Toast.makeText(this.context, "发现服务器存在新数据，正在更新....", Toast.LENGTH_SHORT).show();
		this.task.activity.loadMedicineBoxes();
	}
}
