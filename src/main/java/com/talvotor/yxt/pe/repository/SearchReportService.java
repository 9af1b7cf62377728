package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.SearchInfo;
import com.talvotor.yxt.pe.beans.UserReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchReportService extends BaseService {
	/**
	 * One instance is created when the class loads and shared through getInstance().
	 */
	private static SearchReportService instance = new SearchReportService();

	public static SearchReportService getInstance() {
		return instance;
	}

	private SearchReportService() {

	}

	/**
	 * Returns null when the call throws, when State is false, or when JsonData is null. Otherwise
	 * it returns the raw List from JSON.parseArray with SearchInfo.class.
	 */
	@SuppressWarnings("rawtypes")
	public List searchProducts(int page, int pageSize, String filter, int type) {
		List list = null;
		try {
			JSONObject builder = new JSONObject();
			// page is sent under the key "count" and pageSize under "pageSize". Keep these keys
			// paired this way.
			builder.put("count", page);
			builder.put("pageSize", pageSize);
			builder.put("filter", filter);
			builder.put("Type", type);

			CustomRequest request = new CustomRequest(
					"get_sfda_search_list_by_filter", builder.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(
					request, "FDABaseDataService.ashx");
			if (response.State && response.JsonData != null) {
				list = JSON.parseArray(response.JsonData,
						SearchInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the server State for save_user_report_produect. Any exception gives false, with
	 * nothing logged.
	 */
	public boolean saveUserReport(UserReport report){
		boolean result = false;
		try {
			String json = JSON.toJSONString(report);
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_report_produect");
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
