package com.talvotor.yxt.pe.repository;

import com.a.a.a_2;
import com.a.a.e;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and saves a user's medicine boxes and reminders through UserDataService.ashx.
 */
public class MedicineReminderService extends BaseService {
	private static MedicineReminderService instance = new MedicineReminderService();

	public static MedicineReminderService getInstance() {
		return instance;
	}

	private MedicineReminderService() {

	}

	/**
	 * lastTime is in epoch milliseconds and is wrapped in a Date before sending; 0 becomes the
	 * 1970 epoch. Returns null when State is false or on any exception.
	 */
	@SuppressWarnings("rawtypes")
	public List getMedicineBoxes(int uid, long lastTime) {
		try {
			e builder = new e();
			builder.a("UID", uid);
			builder.a("lastTime", new Date(lastTime));

			CustomRequest request = new CustomRequest("get_user_drugbox",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "UserDataService.ashx");
			if (response.State) {
				List<MedicineBox> list = a_2.b(
						response.JsonData, MedicineBox.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes lastTime already as a Date and passes it through unchanged, null included. Returns
	 * null on a false State or on any exception.
	 */
	@SuppressWarnings("rawtypes")
	public List getReminders(int uid, Date lastTime) {
		try {
			e builder = new e();
			builder.a("UID", uid);
			builder.a("lastTime", lastTime);

			CustomRequest request = new CustomRequest("get_user_remind",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "UserDataService.ashx");
			if (response.State) {
				List<Alarm> list = a_2.b(response.JsonData,
						Alarm.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Alarm fields are copied one by one under fixed keys. The deletion key here is IsDelete; the
	 * box save uses IsDeleted. Returns State, or false on any exception.
	 */
	public boolean saveReminder(Alarm alarm, int uid) {
		boolean result = false;
		try {
			e builder = new e();
			builder.a("UID", uid);
			builder.a("id", alarm.id);
			builder.a("enabled", alarm.enabled);
			builder.a("timeStr", alarm.timeStr);
			builder.a("username", alarm.username);
			builder.a("drugname", alarm.drugname);
			builder.a("remark", alarm.remark);
			builder.a("daysOfTime", alarm.daysOfTime);
			// startDay and ChangedTime are millisecond longs, sent as Date. alarm.alert must be
			// non-null: toString() would throw, and the catch turns that into false.
			builder.a("startDay", new Date(alarm.startDay));
			builder.a("alert", alarm.alert.toString());
			builder.a("vibrate", alarm.vibrate);
			builder.a("ChangedTime", new Date(alarm.ChangedTime));
			builder.a("IsDelete", alarm.IsDelete);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_remind");
			params.put("JSData", JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().postFormData(params, null, "UserDataService.ashx");
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The keys here use a different case style from the reminder keys. Returns State, or false on
	 * any exception.
	 */
	public boolean saveMedicineBox(MedicineBox box, int uid) {
		boolean result = false;
		try {
			e builder = new e();
			builder.a("UID", uid);
			builder.a("id",box.id);
			builder.a("medId",box.medId);
			builder.a("medName",box.medName);
			builder.a("Manufacturer",box.Manufacturer);
			// Each date field (ProductDate, ExpirationDate, PurchaseDate, ChangedTime) is a
			// millisecond long wrapped in Date. A value of 0 is sent as the epoch.
			builder.a("ProductDate",new Date(box.ProductDate));
			builder.a("ExpirationDate",new Date(box.ExpirationDate));
			builder.a("Specification",box.Specification);
			builder.a("IsImport",box.IsImport);
			builder.a("Remark",box.Remark);
			builder.a("TypeId",box.TypeId);
			builder.a("Quantity",box.Quantity);
			builder.a("PurchaseDate",new Date(box.PurchaseDate));
			builder.a("medUser",box.medUser);
			builder.a("enabled",box.enabled);
			builder.a("IsDeleted",box.IsDeleted);
			builder.a("ChangedTime",new Date(box.ChangedTime));
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_drugbox");
			params.put("JSData", JsonUtils.toJson(builder));
			
			CustomResponse response = HttpConnector.getInstance().postFormData(params, null, "UserDataService.ashx");
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
