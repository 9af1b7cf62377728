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

/**
 * Eager singleton; each method returns null (or a parsed object) and never throws, printing any
 * exception.
 */
public class FoodDataService extends BaseService{
	private static FoodDataService instance = new FoodDataService();
	
	private FoodDataService(){
	}
	
	public static FoodDataService getInstance(){
		return instance;		
	}
	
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
	 * pageSize is sent under the key "count" and pageNum under "pageSize"; the server reads these
	 * keys, so the parameter names do not match the wire names.
	 */
	public List getFoodList(int pageSize, int pageNum, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", pageSize);		
			params.put("pageSize", pageNum);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_food_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
				// The list holds FoodListType items, not Food.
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
	 * Same key mapping as getFoodList: "count" carries pageSize, "pageSize" carries pageNum.
	 */
	public List getFoodAdditiveList(int pageSize, int pageNum, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", pageSize);		
			params.put("pageSize", pageNum);
			params.put("tradename", tradeName);
			params.put("approvalnum", approvalnum);
			params.put("barnum", barnum);
			CustomRequest req = new CustomRequest("get_sfda_food_additive_search_list", params.toJSONString());
			CustomResponse resp = HttpConnector.getInstance().request(req, "FDABaseDataService.ashx");
			if(resp.State && resp.JsonData != null){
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
	 * Same key mapping as getFoodList.
	 */
	public List getDiningFacilitieList(int pageSize, int pageNum, String tradeName, String approvalnum, String barnum){
		try{						
			JSONObject params = new JSONObject();
			params.put("count", pageSize);		
			params.put("pageSize", pageNum);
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
