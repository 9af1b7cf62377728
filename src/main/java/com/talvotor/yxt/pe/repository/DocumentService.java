/*
 * Fetches news documents and information titles from the base-data endpoint. Each public method
 * builds a JSON parameter object, wraps it with an action name in a CustomRequest, sends it
 * through the shared HttpConnector to BaseDataService.ashx and, when the response State is true,
 * parses JsonData with fastjson. Any exception is printed and swallowed, so callers get null both
 * on failure and on a false State. The single instance is created eagerly and holds no other
 * state.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.beans.InfomationsTitle;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.List;

public class DocumentService extends BaseService {
	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static DocumentService instance = new DocumentService();

	private DocumentService() {
	}

	public static DocumentService getInstance() {
		return instance;
	}

	/**
	 * Returns null when State is false, when the request throws, or when parsing JsonData fails;
	 * State alone decides whether parsing is attempted.
	 */
	public Document getDocument(int docID) {
		try {
			JSONObject params = new JSONObject();
			params.put("DocID", docID);
			CustomRequest req = new CustomRequest("get_document_by_id",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				return JSON.parseObject(resp.JsonData,
						Document.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The raw List holds Document objects; null means the request failed rather than an empty
	 * page.
	 */
	public List getHomeNews(int pageSize, int pageNumber) {
		try {
			JSONObject params = new JSONObject();
			params.put("PageSize", pageSize);
			params.put("PageNumber", pageNumber);
			CustomRequest req = new CustomRequest("get_home_list_news",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				List list = JSON.parseArray(resp.JsonData,
						Document.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Filters by title and user id; the result holds Document objects, or null on any failure.
	 */
	public List getDocumentList(int titleID, int pageSize, int pageNumber,
			int uID) {
		try {
			JSONObject params = new JSONObject();
			params.put("TitleID", titleID);
			params.put("PageNumber", pageNumber);
			params.put("PageSize", pageSize);
			params.put("UID", uID);
			CustomRequest req = new CustomRequest("get_document_list",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				List list = JSON.parseArray(resp.JsonData,
						Document.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List getHomeImageNews() {
		try {
			JSONObject params = new JSONObject();
			// An empty JSON object is still sent as the parameter payload because the action takes
			// no arguments.
			CustomRequest req = new CustomRequest("get_home_image_news",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				List list = JSON.parseArray(resp.JsonData,
						Document.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List getDocumentBigImage(int titleID, int uID) {
		try {

			JSONObject params = new JSONObject();
			params.put("TitleID", titleID);
			params.put("UID", uID);
			CustomRequest req = new CustomRequest("get_document_bigimage",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				List list = JSON.parseArray(resp.JsonData,
						Document.class);
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses into InfomationsTitle rather than Document, unlike the other list methods here.
	 */
	public List getInfomationsTitles() {
		try {

			JSONObject params = new JSONObject();
			CustomRequest req = new CustomRequest("get_infomatins_title",
					JsonUtils.toJson(params));
			CustomResponse resp = HttpConnector.getInstance().request(req,
					"BaseDataService.ashx");
			if (resp.State) {
				List list = JSON.parseArray(resp.JsonData,
						InfomationsTitle.class);
				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
