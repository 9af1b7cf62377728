/*
 * Queries the FDA base-data endpoint for food, food additive and dining facility records. Each
 * lookup builds a fastjson parameter object and names a server action. It sends the request
 * through the shared HttpConnector to FDABaseDataService.ashx and parses JsonData into the
 * matching bean when State is true and data is present. Detail methods take a string ID; search
 * methods send page, page size and three text filters under fixed keys. Errors are printed and
 * turned into null, so callers cannot tell a failure from a missing record.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.DiningFacilitie;
import com.talvotor.yxt.pe.beans.Food;
import com.talvotor.yxt.pe.beans.FoodAdditive;
import com.talvotor.yxt.pe.beans.FoodListType;

import java.util.List;

public class FoodDataService extends BaseService{
	/**
	 * Created eagerly; every caller shares this one instance, which keeps no state between calls.
	 */
	private static FoodDataService instance = new FoodDataService();
	
	private FoodDataService(){
	}
	
	public static FoodDataService getInstance(){
		return instance;		
	}
	
	/**
	 * Returns null when State is false, JsonData is null, parsing fails, or the request throws.
	 */
	public Food getFood(String strID){
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);		
			CustomRequest req = new CustomRequest("get_sfda_food_info", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				return JSON.parseObject(resp.JsonData, Food.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * The page is sent under the key "count" and the page size under "pageSize", the keys the
	 * server reads.
	 */
	public List getFoodList(int page, int pageSize, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", page);		
			params.put("pageSize", pageSize);
			// Filters are put as given; fastjson's toJSONString omits null values by default, so a
			// null filter reaches the server as a missing key rather than a null.
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_food_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				// Search results parse into FoodListType rather than Food, so list items and
				// detail records use different beans.
				List list = JSON.parseArray(resp.JsonData, FoodListType.class);			
				return list;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public FoodAdditive getFoodAdditive(String strID){
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);		
			CustomRequest req = new CustomRequest("get_sfda_food_additive_info", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				return JSON.parseObject(resp.JsonData, FoodAdditive.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same key mapping as getFoodList: "count" carries the page.
	 */
	public List getFoodAdditiveList(int page, int pageSize, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", page);		
			params.put("pageSize", pageSize);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_food_additive_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				// Unlike food search, additive search results use the same FoodAdditive bean as
				// the detail lookup.
				List list = JSON.parseArray(resp.JsonData, FoodAdditive.class);			
				return list;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public DiningFacilitie getDiningFacilitie(String strID){
		try{						
			JSONObject params = new JSONObject();
			params.put("ID", strID);		
			CustomRequest req = new CustomRequest("get_sfda_dining_facilitie_info", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				return JSON.parseObject(resp.JsonData, DiningFacilitie.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Sends the same count, pageSize, tradename, approvalnum and barnum keys as the other
	 * searches, with count holding the page; null means failure, not an empty result.
	 */
	public List getDiningFacilitieList(int page, int pageSize, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", page);		
			params.put("pageSize", pageSize);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_dining_facilitie_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				List list = JSON.parseArray(resp.JsonData, DiningFacilitie.class);			
				return list;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
}
