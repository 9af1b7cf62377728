/*
 * Singleton client that fetches disease data. Each method packs its arguments into a JSONObject
 * and wraps it with a method name in a CustomRequest. It sends that through HttpConnector to
 * BaseDataService.ashx and parses JsonData into a Disease or DiseaseType list. Both methods return
 * null when State is false or any step throws, so callers must check for null before use.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.dzzy.Disease;
import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.List;

public class DiseaseService extends BaseService {
	/**
	 * Created once at class load; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static DiseaseService instance = new DiseaseService();

	public static DiseaseService getInstance() {
		return instance;
	}

	private DiseaseService() {

	}

	/**
	 * startIndex is sent as PageNumber and count as PageSize. For example, (2, 20, 5) sends
	 * PageNumber 2, PageSize 20 and DiseaseTypeID 5.
	 */
	public List getSymptomaticByType(int startIndex, int count,
			int diseaseTypeId) {
		try {
			JSONObject builder = new JSONObject();
			builder.put("PageNumber", startIndex);
			builder.put("PageSize", count);
			builder.put("DiseaseTypeID", diseaseTypeId);

			CustomRequest request = new CustomRequest(
					"get_symptomatic_by_type", JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "BaseDataService.ashx");
			if (response.State) {
				List<Disease> diseaseList = JSON.parseArray(
						response.JsonData, Disease.class);
				return diseaseList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty JSON object as its parameters, since this call takes no filter.
	 */
	public List getDiseaseTypes() {
		try {
			JSONObject builder = new JSONObject();

			CustomRequest request = new CustomRequest("get_symptomatic_type",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "BaseDataService.ashx");
			if (response.State) {
				List<DiseaseType> list = JSON.parseArray(
						response.JsonData, DiseaseType.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
