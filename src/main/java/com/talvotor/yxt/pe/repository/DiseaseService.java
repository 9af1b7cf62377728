package com.talvotor.yxt.pe.repository;

import com.a.a.a_2;
import com.a.a.e;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.dzzy.Disease;
import com.talvotor.yxt.pe.beans.dzzy.DiseaseType;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.List;

/**
 * Queries BaseDataService.ashx. Both calls send the builder through JsonUtils.toJson.
 */
public class DiseaseService extends BaseService {
	private static DiseaseService instance = new DiseaseService();

	public static DiseaseService getInstance() {
		return instance;
	}

	private DiseaseService() {

	}

	/**
	 * startIndex goes out as PageNumber and count as PageSize. Returns null when State is false or
	 * when any step throws.
	 */
	public List getSymptomaticByType(int startIndex, int count,
			int diseaseTypeId) {
		try {
			e builder = new e();
			builder.a("PageNumber", startIndex);
			builder.a("PageSize", count);
			builder.a("DiseaseTypeID", diseaseTypeId);

			CustomRequest request = new CustomRequest(
					"get_symptomatic_by_type", JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "BaseDataService.ashx");
			if (response.State) {
				List<Disease> diseaseList = a_2.b(
						response.JsonData, Disease.class);
				return diseaseList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends an empty parameter object. Returns null when State is false or when any step throws.
	 */
	public List getDiseaseTypes() {
		try {
			e builder = new e();

			CustomRequest request = new CustomRequest("get_symptomatic_type",
					JsonUtils.toJson(builder));
			CustomResponse response = HttpConnector.getInstance().request(
					request, "BaseDataService.ashx");
			if (response.State) {
				List<DiseaseType> list = a_2.b(
						response.JsonData, DiseaseType.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
