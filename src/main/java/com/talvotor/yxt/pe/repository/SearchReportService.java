package com.talvotor.yxt.pe.repository;

import com.a.a.a_2;
import com.a.a.e;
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
	 * it returns the raw List from a_2.b with SearchInfo.class.
	 */
	@SuppressWarnings("rawtypes")
	public List searchProducts(int start, int count, String filter, int type) {
		List list = null;
		try {
			e builder = new e();
			// start is sent under the key "count" and count under "pageSize". Keep these keys
			// paired this way.
			builder.a("count", start);
			builder.a("pageSize", count);
			builder.a("filter", filter);
			builder.a("Type", type);

			CustomRequest request = new CustomRequest(
					"get_sfda_search_list_by_filter", builder.a());
			CustomResponse response = HttpConnector.getInstance().request(
					request, "FDABaseDataService.ashx");
			if (response.State && response.JsonData != null) {
				list = a_2.b(response.JsonData,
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
			String json = a_2.a(report);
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
