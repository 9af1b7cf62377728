/*
 * Singleton client that syncs a user's medicine boxes and reminders with UserDataService.ashx.
 * Reads send UID and a lastTime bound through HttpConnector.request and parse JsonData into
 * MedicineBox or Alarm lists. Writes copy each field of one Alarm or MedicineBox into a JSONObject
 * and post it as the JSData form field beside a method name. Time values are wrapped in Date
 * objects before packing. Reads return null and writes return false when State is false or any
 * step throws.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineReminderService extends BaseService {
	/**
	 * Created once at class load; getInstance always returns this object.
	 */
	private static MedicineReminderService instance = new MedicineReminderService();

	public static MedicineReminderService getInstance() {
		return instance;
	}

	private MedicineReminderService() {

	}

	/**
	 * lastTime is a long of epoch milliseconds wrapped in a Date, while getReminders takes a Date
	 * directly. Both put it under the same lastTime key.
	 */
	@SuppressWarnings("rawtypes")
	public List getMedicineBoxes(int uid, long lastTime) {
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);
			builder.put("lastTime", new Date(lastTime));

			CustomRequest request = new CustomRequest("get_user_drugbox",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "UserDataService.ashx");
			if (response.State) {
				List<MedicineBox> list = JSON.parseArray(
						response.JsonData, MedicineBox.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same request shape as getMedicineBoxes but with method get_user_remind. lastTime goes into
	 * the JSON object unchanged, even when null.
	 */
	@SuppressWarnings("rawtypes")
	public List getReminders(int uid, Date lastTime) {
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);
			builder.put("lastTime", lastTime);

			CustomRequest request = new CustomRequest("get_user_remind",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "UserDataService.ashx");
			if (response.State) {
				List<Alarm> list = JSON.parseArray(response.JsonData,
						Alarm.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts the alarm as form fields rather than through a CustomRequest. It passes null where
	 * setUserInfo passes a file map.
	 */
	public boolean saveReminder(Alarm alarm, int uid) {
		boolean result = false;
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);
			builder.put("id", alarm.id);
			builder.put("enabled", alarm.enabled);
			builder.put("timeStr", alarm.timeStr);
			builder.put("username", alarm.username);
			builder.put("drugname", alarm.drugname);
			builder.put("remark", alarm.remark);
			builder.put("daysOfTime", alarm.daysOfTime);
			builder.put("startDay", new Date(alarm.startDay));
			// alert is turned into text with toString, so a null alert throws here and the method
			// returns false.
			builder.put("alert", alarm.alert.toString());
			builder.put("vibrate", alarm.vibrate);
			builder.put("ChangedTime", new Date(alarm.ChangedTime));
			builder.put("IsDelete", alarm.IsDelete);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_remind");
			params.put("JSData", JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().postFormData(params, null, "UserDataService.ashx");
			// result only changes once a response object is read, so any exception earlier leaves
			// it at its initial false.
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * IsDeleted and ChangedTime travel with the other fields, so this one call carries both the
	 * edited values and the deleted flag.
	 */
	public boolean saveMedicineBox(MedicineBox box, int uid) {
		boolean result = false;
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);
			// Keys keep mixed casing (id, medId, Manufacturer, TypeId); renaming any of them
			// changes the JSON the server receives.
			builder.put("id",box.id);
			builder.put("medId",box.medId);
			builder.put("medName",box.medName);
			builder.put("Manufacturer",box.Manufacturer);
			builder.put("ProductDate",new Date(box.ProductDate));
			builder.put("ExpirationDate",new Date(box.ExpirationDate));
			builder.put("Specification",box.Specification);
			builder.put("IsImport",box.IsImport);
			builder.put("Remark",box.Remark);
			builder.put("TypeId",box.TypeId);
			builder.put("Quantity",box.Quantity);
			builder.put("PurchaseDate",new Date(box.PurchaseDate));
			builder.put("medUser",box.medUser);
			builder.put("enabled",box.enabled);
			builder.put("IsDeleted",box.IsDeleted);
			builder.put("ChangedTime",new Date(box.ChangedTime));
			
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
