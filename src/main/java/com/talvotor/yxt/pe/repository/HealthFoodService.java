/*
 * Fetches health food details, search results and attached file lists from FDABaseDataService.ashx
 * through the shared HttpConnector, parsing JsonData with fastjson. The detail and search methods
 * return null on any failure, while the file list method starts from an empty list and returns
 * that instead. The single instance is created eagerly and keeps no state.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.beans.HealthFood;

import java.util.ArrayList;
import java.util.List;

public class HealthFoodService extends BaseService{
	private static HealthFoodService instance = new HealthFoodService();
	
	private HealthFoodService(){
	}
	
	public static HealthFoodService getInstance(){
		return instance;		
	}
	
	public HealthFood getHealthFood(String strID, boolean isImport){
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);
			// isImport is sent as a JSON boolean alongside the ID, and both go into the
			// get_sfda_healthfood_info request.
			params.put("isImport", isImport);
			CustomRequest req = new CustomRequest("get_sfda_healthfood_info", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				return JSON.parseObject(resp.JsonData, HealthFood.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same key mapping as the other search lists: "count" carries the page, "pageSize" the page
	 * size.
	 */
	public List getHealthFoodList(int page, int pageSize, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", page);		
			params.put("pageSize", pageSize);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_healthfood_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				// Search results use the same HealthFood bean as the detail lookup; null signals
				// failure, not an empty page.
				List list = JSON.parseArray(resp.JsonData, HealthFood.class);			
				return list;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List getHealthFoodFiles(String strID){
		// Starts empty so that a false State, null JsonData or an exception yields an empty list
		// instead of null; only a successful parse replaces it.
		List list = new ArrayList();
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);			
			CustomRequest req = new CustomRequest("get_sfda_healthfood_file_list", params.toJSONString());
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
