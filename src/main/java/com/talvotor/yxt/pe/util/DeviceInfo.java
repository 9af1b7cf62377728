/*
 * Builds a URL query fragment that describes the device and the current user. The IMSI, IMEI, app
 * version, model and phone number come from the platform, and the city and user id come from
 * UserSession. A lazily created singleton keeps the Context it was first built with. The
 * TelephonyManager is fetched on first use and then reused by the three telephony getters. The
 * model and telephony getters turn a null platform value into an empty string before it is
 * encoded.
 */
package com.talvotor.yxt.pe.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.AddressComponent;
import com.talvotor.yxt.pe.beans.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {
	
	private static final String tag = DeviceInfo.class.getSimpleName();
	
	private static DeviceInfo instance = null; 
	
	public DeviceInfo(Context context) {
		this.context = context;
	}
	
	private Context context = null;
	
	private TelephonyManager telephonyManager = null;
	
	/**
	 * The first call fixes the Context; later calls return the same object and ignore their
	 * argument. The public constructor creates separate instances outside this cache.
	 */
	public static DeviceInfo getInstance(Context context) {
		if(instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}
	
	private String getModel() {
		 String model = Build.MODEL;
		 if(model==null) {
			 model = "";
		 }
		 return model;
	}
	
	private String getDeviceId() {
		if(telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		}
		String imei = telephonyManager.getDeviceId();
		if(imei==null) {
			imei = "";
		}
		
		return imei;
	}
	
	private String getPhoneNumber() {
		if(telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		}
		
		String phoneNumber = telephonyManager.getLine1Number();
		
		if(phoneNumber==null) {
			phoneNumber = "";
		}
		
		return phoneNumber;
		
	}
	
	private String getImsi() {
		if(telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		}
		String imsi = telephonyManager.getSubscriberId(); 
		if(imsi==null) {
			imsi = "";
		}
		return imsi;
	}
	
	public String toQueryString() {
		// Every parameter starts with &, so the result can be appended directly after an existing
		// query. An empty device value still yields its key, for example &imsi=.
		String s = "";
		AddressComponent addressComponent = null;
		User user = null;
		
		try {
			
			// Values are URL-encoded as UTF-8, so a model of "Model A" becomes &model=Model+A. If
			// encoding throws, the fields built so far are returned.
			s = (new StringBuilder(String.valueOf(s))).append("&imsi=").append(URLEncoder.encode(getImsi(), "UTF-8")).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&imei=").append(URLEncoder.encode(getDeviceId(), "UTF-8")).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&version=").append(URLEncoder.encode(getAppVersion(), "UTF-8")).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&model=").append(URLEncoder.encode(getModel(), "UTF-8")).toString();
			s = (new StringBuilder(String.valueOf(s))).append("&phonenumber=").append(URLEncoder.encode(getPhoneNumber(), "UTF-8")).toString();
			
			addressComponent = UserSession.getAddressInfo(context);
			// area is added only when UserSession returns a saved address.
			if(addressComponent!=null) {
				s = (new StringBuilder(String.valueOf(s))).append("&area=").append(URLEncoder.encode(addressComponent.city, "UTF-8")).toString();
				
			}
			
			user = UserSession.getUserInfo(context);
			if(user!=null) {
				// The user id is appended without URL encoding, unlike the other values.
				s = (new StringBuilder(String.valueOf(s))).append("&userid=").append(user.UID).toString();
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
	public String getAppVersion() {
		
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if(pi != null) {
				String versionName = pi.versionName!=null?pi.versionName:"";
				return versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(tag, "an error occured when collect package info", e);
		}
		
		// Returns the version name, an empty string when that name is null, or null when the
		// package lookup fails.
		return null;
	}

}
