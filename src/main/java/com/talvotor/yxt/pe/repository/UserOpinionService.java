/*
 * Singleton that serializes a whole UserOpinion with fastjson and posts it as JSData, with method
 * save_user_opinion, to UserDataService.ashx. It returns the response's State. Any exception is
 * swallowed without logging, so the caller only sees false.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.UserOpinion;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户意见反馈的提交
 */
public class UserOpinionService extends BaseService {
	/**
	 * Created at class load; getInstance always returns this one object.
	 */
	private static UserOpinionService instance = new UserOpinionService();

	public static UserOpinionService getInstance() {
		return instance;
	}

	private UserOpinionService() {

	}

	/**
	 * result stays false unless a response arrives, so serialization or network errors both end as
	 * false.
	 */
	public boolean saveUserOpinion(UserOpinion userOpinion) {
		boolean result = false;
		try {
			String json = JSON.toJSONString(userOpinion);
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_opinion");
			params.put("JSData", json);

			CustomResponse response = HttpConnector.getInstance()
					.postFormData(params, null, "UserDataService.ashx");
			result = response.State;
		} catch (Exception e) {
			// 提交失败时返回 false
		}
		return result;
	}
}
