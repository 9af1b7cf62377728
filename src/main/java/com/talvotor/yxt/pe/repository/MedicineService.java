/*
 * Fetches medicine details, search results and attached file lists from FDABaseDataService.ashx
 * through the shared HttpConnector, with fastjson parsing of JsonData. The detail and search calls
 * return null on any failure, while getMedicineFiles returns an empty list instead. A single
 * instance is created eagerly and shared by all callers.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.beans.Medicine;

import java.util.ArrayList;
import java.util.List;

public class MedicineService extends BaseService{
	private static MedicineService instance = new MedicineService();
	
	private MedicineService(){
	}
	
	public static MedicineService getInstance(){
		return instance;		
	}
	
	public Medicine getMedicine(String strID, boolean isImport){
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);
			// isImport is sent as a JSON boolean next to the ID in the get_sfda_medicine_info
			// request.
			params.put("isImport", isImport);
			CustomRequest req = new CustomRequest("get_sfda_medicine_info", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				return JSON.parseObject(resp.JsonData, Medicine.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * "count" carries the page and "pageSize" the page size, matching the other search lists.
	 */
	public List getMedicineList(int page, int pageSize, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", page);		
			params.put("pageSize", pageSize);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_medicine_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				// List items use the same Medicine bean as the detail lookup; null signals
				// failure, not an empty page.
				List list = JSON.parseArray(resp.JsonData, Medicine.class);			
				return list;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List getMedicineFiles(String strID){
		// Initialised empty so that every failure path returns an empty list; only a successful
		// parse replaces it.
		List list = new ArrayList();
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);			
			CustomRequest req = new CustomRequest("get_sfda_medicine_file_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				list = JSON.parseArray(resp.JsonData, FileInfo.class);					
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
}
