/*
 * Keeps user info, an address component, search history, reminder and medicine-box lists, several
 * flags and two map coordinates in one private SharedPreferences file. Objects and lists pass
 * through JsonUtils as JSON strings, while simple values go straight to putValue, which commits
 * each write at once. init sets prefs at application start. Most methods also create prefs from
 * their Context if it is still null.
 */
package com.talvotor.yxt.pe;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvotor.yxt.pe.beans.AddressComponent;
import com.talvotor.yxt.pe.beans.Alarm;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.List;

public class UserSession {

	/**
	 * Shared by every method. It stays null until init or the first method that takes a Context
	 * runs. Methods without a Context need it already set.
	 */
	private static SharedPreferences prefs;

	public static void init(Application app) {
		prefs = app.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
	}

	public static void saveUserInfo(User user, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		putValue("UserInfo", JsonUtils.toJson(user));
	}
	
	public static User getUserInfo(Context context){
		User user = null;
		// A null context returns null without reading, even when prefs is already set.
		if(context != null){
			if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
			String userInfoJson = prefs.getString("UserInfo", null);
			// No saved key gives a null user instead of a parse attempt.
			if(userInfoJson != null){
				user = (User) JsonUtils.fromJson(userInfoJson, User.class);
			}
		}
		return user;
	}
	
	public static void saveAddressInfo(AddressComponent addressInfo, Context context){
		// A null context makes this a no-op, so nothing is saved.
		if(context != null){
			if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
			putValue("AddressInfo", JsonUtils.toJson(addressInfo));
		}
	}
	
	public static AddressComponent getAddressInfo(Context context){
		AddressComponent addressInfo = null;
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		String addressInfoJson = prefs.getString("AddressInfo", null);
		if(addressInfoJson != null){
			addressInfo = (AddressComponent) JsonUtils.fromJson(addressInfoJson, AddressComponent.class);
		}
		return addressInfo;
	}
	
	public static void saveSearchHistory(String histories, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		putValue("SearchHistory", histories);
	}
	
	public static String getSearchHistory(Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		// Returns an empty string when no history was saved.
		return prefs.getString("SearchHistory", "");
	}
	
	public static void saveRemindStatus(boolean status, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		putValue("RemindStatus",status);//保存当前提醒的状态
	}
	
	//获取提醒的状态
	public static boolean getRemindStatus(Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		// Reminders count as on until a value is saved.
		return prefs.getBoolean("RemindStatus", true);
	}
	
	/**
	 * The four list methods synchronize on the UserSession class, so their reads and writes do not
	 * interleave with each other. A null list leaves the stored value unchanged.
	 */
	public static synchronized void saveRemindList(List remindList, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		if(remindList != null){
			putValue("RemindSyncOpera", JsonUtils.toJson(remindList));
		}
	}
	
	public static synchronized void saveDrugBoxList(List drugBoxList, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		if(drugBoxList != null){
			putValue("DrugBoxSyncOpera", JsonUtils.toJson(drugBoxList));
		}
	}
	
	public static synchronized List getRemindList(Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		String remindsJson = prefs.getString("RemindSyncOpera", null);
		// Null when nothing was saved; otherwise the JSON is parsed into a list of Alarm.
		return remindsJson!=null?JsonUtils.fromJsonList(remindsJson, Alarm.class):null;
	}
	
	public static synchronized List getDrugBoxList(Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		String drugBoxJson = prefs.getString("DrugBoxSyncOpera", null);
		return drugBoxJson!=null?JsonUtils.fromJsonList(drugBoxJson, MedicineBox.class):null;
	}
	
	public static void saveBackgroundRun(boolean isBack, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		putValue("BackgroundRun", isBack);
	}
	
	public static boolean isBackgroundRun(Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		// Defaults to true when never set.
		return prefs.getBoolean("BackgroundRun", true);
	}
	
	public static void setVoiceInput(boolean isVoiceInput) {
		putValue("voice_input", isVoiceInput);
	}
	
	public static boolean isVoiceInput() {
		// Reads prefs directly, so init or an earlier method taking a Context must have run.
		return prefs.getBoolean("voice_input", true);
	}
	
	public static void setPharmacyLongitude(float longitude) {
		putValue("MapPharmacyLongitude", longitude);
	}
	
	public static float getPharmacyLongitude() {
		// Falls back to a fixed value when nothing is stored; the latitude getter has a matching
		// fixed default.
		return prefs.getFloat("MapPharmacyLongitude",106.583410f);//default 106.583410,29.563353
	}

	public static void setPharmacyLatitude(float latitude) {
		putValue("MapPharmacyLatitude", latitude);
	}
	
	public static float getPharmacyLatitude() {
		return prefs.getFloat("MapPharmacyLatitude",29.563353f);
	}
	
	//添加用户是否已经浏览过explain界面
	public static void saveExplainRead(boolean isRead, int userid, Context context){
		if(prefs == null) prefs = context.getSharedPreferences("yxt_pe", Context.MODE_PRIVATE);
		putValue("IsReadedExplain",isRead);//保存是不是已经读完
		// The int is boxed to Integer and stored with putInt. The two keys are written by separate
		// commits.
		putValue("IsReadedExplainUserId",userid);//保存已经读过explain的用户id
	}
	
	/**
	 * Chooses the editor method by the value's exact runtime class. Boolean, String, Integer, Long
	 * and Float are stored, and any other type stores nothing. A null value throws
	 * NullPointerException at getClass. Primitives from callers, such as a float, arrive as their
	 * wrapper class.
	 */
	private static void putValue(String name, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value.getClass() == Boolean.class) {
			editor.putBoolean(name, (Boolean) value);
		}
		if (value.getClass() == String.class) {
			editor.putString(name, (String) value);
		}
		if (value.getClass() == Integer.class) {
			editor.putInt(name, (Integer) value);
		}
		if (value.getClass() == Long.class) {
			editor.putLong(name, (Long) value);
		}
		if (value.getClass() == Float.class) {
			editor.putFloat(name, (Float) value);
		}
		// commit writes synchronously before returning, and its success flag is ignored.
		editor.commit();
	}

}
