/*
 * Singleton client for account calls on UserAccountService.ashx: fetch and update a profile,
 * register, log in, read the app explanation text, and place or check an order. Each call posts a
 * form with a method name and, where there are arguments, a JSData JSON string through
 * HttpConnector.postFormData. It then reads State and JsonData from the CustomResponse. Most
 * methods swallow exceptions and return null or false. registerWithPhone instead lets exceptions
 * from posting escape and throws RegisterException with the server message when State is false.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.RegisterException;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserAccountService extends BaseService {
	/**
	 * Created once at class load; the private constructor keeps getInstance the only access.
	 */
	private static UserAccountService instance = new UserAccountService();

	public static UserAccountService getInstance() {
		return instance;
	}

	private UserAccountService() {

	}

	/**
	 * Returns the parsed User, or null when State is false, parsing fails or the call throws.
	 */
	public User getUserInfo(int uid) {
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "get_user_info");
			params.put("JSData", builder.toJSONString());

			CustomResponse response = HttpConnector.getInstance()
					.postFormData(params, null, "UserAccountService.ashx");
			if (response.State) {
				return JSON.parseObject(response.JsonData, User.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Delegates with a null mobile phone, so the same request and error handling apply.
	 */
	public User register(String userName, String passWord)
			throws RegisterException {
		return registerWithPhone(userName, passWord, null);
	}

	/**
	 * Nothing here is wrapped in a try, so a failure in postFormData or a null response propagates
	 * to the caller. A State of false becomes a RegisterException carrying response.Message.
	 */
	public User registerWithPhone(String userName, String passWord,
			String mobilePhone) throws RegisterException {
		JSONObject builder = new JSONObject();
		builder.put("UserName", userName);
		builder.put("PassWord", passWord);
		builder.put("MobilePhoneNumber", mobilePhone);

		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "register_user_account");
		params.put("JSData", builder.toJSONString());
		CustomResponse response = HttpConnector.getInstance().postFormData(
				params, null, "UserAccountService.ashx");
		if (response.State) {
			User user = null;
			// Parse errors are swallowed, so a null return here means the server reported State
			// true but JsonData could not be read as a User.
			try {
				user = JSON.parseObject(response.JsonData, User.class);
			} catch (Exception e) {
				// 解析失败时返回 null
			}

			return user;
		} else {
			throw new RegisterException(response.Message);
		}
	}

	/**
	 * The optional file is keyed by its own name in the upload map. With no file, an empty map is
	 * sent rather than the null the other calls pass.
	 */
	public boolean setUserInfo(User user, File file) {
		boolean result = false;
		try {
			Map<String, File> map = new HashMap<String, File>();
			if (file != null) {
				map.put(file.getName(), file);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "set_user_info");
			// The whole User goes through JsonUtils.toJson instead of a hand-built JSONObject, so
			// the server receives whatever fields that serializer writes.
			String js = JsonUtils.toJson(user);
			params.put("JSData", js);
			CustomResponse response = HttpConnector.getInstance()
					.postFormData(params, map, "UserAccountService.ashx");
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null both when State is false and when anything throws, so a rejected login and a
	 * failed call look the same to the caller.
	 */
	public User login(String userName, String passWord){
		try {
			JSONObject builder = new JSONObject();
			builder.put("UserName", userName);
			builder.put("PassWord", passWord);

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "login_user_account");
			params.put("JSData", builder.toJSONString());
			CustomResponse response = HttpConnector.getInstance().postFormData(
					params, null, "UserAccountService.ashx");
			if (response.State) {
				User user = JSON.parseObject(response.JsonData,
						User.class);
				return user;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends no JSData and never checks State. Whatever JsonData holds, possibly null, is returned.
	 */
	public String getAppExplain(){
		String explain = null;
		try {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "get_app_explain");
			CustomResponse response = HttpConnector.getInstance().postFormData(
					params, null, "UserAccountService.ashx");
			explain = response.JsonData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return explain;
	}
	
	/**
	 * Only State is read; any JsonData from the order call is discarded.
	 */
	public boolean placeYxtOrder(int uid) {
		boolean result = false;
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "product_yxt_order");
			params.put("JSData", builder.toJSONString());

			CustomResponse response = HttpConnector.getInstance()
					.postFormData(params, null, "UserAccountService.ashx");
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The status is reduced to State, so false stands both for a negative answer and for a failed
	 * or thrown call.
	 */
	public boolean getProductOrderStatus(int uid) {
		boolean result = false;
		try {
			JSONObject builder = new JSONObject();
			builder.put("UID", uid);

			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "get_product_order_status");
			params.put("JSData", builder.toJSONString());

			CustomResponse response = HttpConnector.getInstance()
					.postFormData(params, null, "UserAccountService.ashx");
			result = response.State;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
