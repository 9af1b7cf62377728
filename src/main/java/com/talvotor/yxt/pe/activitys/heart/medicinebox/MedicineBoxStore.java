/*
 * Static helpers move MedicineBox objects in and out of the medicine-box table through
 * MedicineBoxDbHelper, making a new helper on each call. Boxes become ContentValues with booleans
 * stored as 1 or 0. upsertMedicineBox chooses delete, update or insert from the box's id, its
 * IsDeleted flag and whether a local row exists. notifyExpiringMedicines reads the list, posts a
 * reminder for each enabled box near expiry and saves that box back disabled.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.DB.MedicineBoxDbHelper;
import com.talvotor.yxt.pe.beans.MedicineBox;

import java.util.Iterator;
import java.util.List;

public class MedicineBoxStore {
	public static int deleteMedicineBox(Context context, int id) {
		return new MedicineBoxDbHelper(context).deleteMedicineBox(id);
	}

	public static int saveMedicineBox(Context context, MedicineBox medicineBox) {
		ContentValues v = buildContentValues(medicineBox);
		return new MedicineBoxDbHelper(context).insert(v);
	}

	/**
	 * Leaves out _id; it serves inserts that take a new id and updates, which pass the id
	 * separately.
	 */
	private static ContentValues buildContentValues(MedicineBox medicineBox) {
		ContentValues v = new ContentValues(14);
		v.put("medid", medicineBox.medId);
		v.put("medname", medicineBox.medName);
		v.put("manufacturer", medicineBox.Manufacturer);
		v.put("productdate", Long.valueOf(medicineBox.ProductDate));
		v.put("expirationdate", Long.valueOf(medicineBox.ExpirationDate));
		v.put("specification", medicineBox.Specification);
		v.put("isimport", Integer.valueOf(medicineBox.IsImport ? 1 : 0));
		v.put("remark", medicineBox.Remark);
		v.put("typeid", Integer.valueOf(medicineBox.TypeId));
		v.put("purchasedate", Long.valueOf(medicineBox.PurchaseDate));
		v.put("quantity", Float.valueOf(medicineBox.Quantity));
		v.put("changedtime", Long.valueOf(medicineBox.ChangedTime));
		v.put("meduser", medicineBox.medUser);
		v.put("enabled", Integer.valueOf(medicineBox.enabled ? 1 : 0));
		return v;
	}

	@SuppressWarnings("rawtypes")
	public static MedicineBox notifyExpiringMedicines(Context context) {
		List medicineBoxes = queryMedicineBoxes(context, null);
		if (medicineBoxes != null && medicineBoxes.size() > 0) {
			for (Iterator iterator = medicineBoxes.iterator(); iterator.hasNext();) {
				MedicineBox box = (MedicineBox) iterator.next();
				if (box.enabled) {
					long diff = box.ExpirationDate - System.currentTimeMillis();
					// 432000000 ms is 5 days (5 × 24 × 3600 × 1000); a box already past expiry
					// gives a negative difference and is caught as well.
					if (diff < 432000000L) {
						Intent intent = new Intent(context, MedicineBoxAddActivity.class);
						intent.putExtra("MedicineBox_Id", box.id);
						intent.putExtra("Editable", false);
						// The box id is both the PendingIntent request code and the notification
						// id, so each box gets its own notification and its own detail intent
						// instead of replacing another box's.
						PendingIntent pendingIntent = PendingIntent.getActivity(context, box.id, intent, 0);
						Notification notification = new Notification(R.drawable.pele_icon, context.getString(R.string.shop),
								System.currentTimeMillis());
						notification.setLatestEventInfo(context, "提醒", "你的药箱中" + box.medName + "即将过期", pendingIntent);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults = (notification.defaults | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND
								| Notification.DEFAULT_VIBRATE);
						((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(box.id, notification);
						// Clearing enabled and saving the box stops it from being reminded again
						// on the next pass.
						box.enabled = false;
						upsertMedicineBox(context, box);
					}
				}

			}

		}
		// Always returns null, whatever was notified.
		return null;
	}

	/**
	 * Same columns as buildContentValues plus _id, so a row can be inserted under an id that came
	 * from elsewhere.
	 */
	private static ContentValues buildContentValuesWithId(MedicineBox medicineBox) {
		ContentValues v = new ContentValues(15);
		v.put("_id", Integer.valueOf(medicineBox.id));
		v.put("medid", medicineBox.medId);
		v.put("medname", medicineBox.medName);
		v.put("manufacturer", medicineBox.Manufacturer);
		v.put("productdate", Long.valueOf(medicineBox.ProductDate));
		v.put("expirationdate", Long.valueOf(medicineBox.ExpirationDate));
		v.put("specification", medicineBox.Specification);
		v.put("isimport", Integer.valueOf(medicineBox.IsImport ? 1 : 0));
		v.put("remark", medicineBox.Remark);
		v.put("typeid", Integer.valueOf(medicineBox.TypeId));
		v.put("purchasedate", Long.valueOf(medicineBox.PurchaseDate));
		v.put("quantity", Float.valueOf(medicineBox.Quantity));
		v.put("changedtime", Long.valueOf(medicineBox.ChangedTime));
		v.put("meduser", medicineBox.medUser);
		v.put("enabled", Integer.valueOf(medicineBox.enabled ? 1 : 0));
		return v;
	}

	@SuppressWarnings("rawtypes")
	public static List queryMedicineBoxes(Context context, MedicineBox box) {
		int id;

		// A null box maps to id -1, the form every caller in these files uses to read the list
		// rather than one box.
		if (box != null) {
			id = box.id;
		} else {
			id = -1;
		}
		return new MedicineBoxDbHelper(context).queryMedicineBoxes(id);
	}

	@SuppressWarnings("rawtypes")
	public static int upsertMedicineBox(Context context, MedicineBox medicineBox) {
		MedicineBoxDbHelper dbHelper = new MedicineBoxDbHelper(context);
		if(medicineBox == null) {
			medicineBox = new MedicineBox();
		}
		if (medicineBox.id > 0) {
			List list = dbHelper.queryMedicineBoxes(medicineBox.id);
			if (list != null && list.size() > 0) {
				// A positive id with a local row: a deleted box removes the row, otherwise the row
				// is overwritten with the box's values.
				if (medicineBox.IsDeleted) {
					dbHelper.deleteMedicineBox(medicineBox.id);
				} else {
					dbHelper.update(buildContentValues(medicineBox), medicineBox.id);
				}
			} else if (!medicineBox.IsDeleted) {
				// A positive id with no local row is inserted with that same id, so it stays the
				// same across sync; a deleted one is not brought back.
				medicineBox.id = dbHelper.insert(buildContentValuesWithId(medicineBox));
			}
		} else {
			// A box without a positive id is always inserted, even when IsDeleted is set, and
			// takes the id the helper returns.
			medicineBox.id = dbHelper.insert(buildContentValues(medicineBox));
		}
		// Returns the stored id, or the unchanged id when a deleted box had no local row.
		return medicineBox.id;
	}
}
