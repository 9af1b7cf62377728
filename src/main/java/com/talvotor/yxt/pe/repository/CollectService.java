/*
 * Reads and saves a user's collect entries through HttpConnector against UserDataService.ashx, as
 * one shared instance. getCollects sends a GET request whose JSON carries UID and medId.
 * saveCollect posts similar JSON as the multipart form fields method and JSData, with no files.
 * Both print and swallow every exception and signal failure only through their return value.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹服务
 */
public class CollectService extends BaseService {
    private static CollectService instance = new CollectService();

    /**
     * 实例化CollectService
     */
    private CollectService() {
    }

    /**
     * 获取CollectService的唯一实例化对象
     */
    public static CollectService getInstance(){
        return instance;
    }
	/*
	 * 查询用户收藏夹列表
	 * 参数：用户Id、medId
	 * 返回：收藏夹列表
	 */	
	public List getCollects(int uid, String medId){
		// Stays null unless the server reports State true, so callers must handle null both for a
		// refused request and for any caught exception.
		List collects = null;
		
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("UID", uid);
			jsonData.put("medId", medId);			
			CustomRequest request = new CustomRequest("get_user_collect",JsonUtils.toJson(jsonData));
			CustomResponse response = HttpConnector.getInstance().request(request, "UserDataService.ashx");
			
			if (response.State == true) {
				collects = JSON.parseArray(response.JsonData,Collect.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return collects;
	}
	
	/*
	 * 新增收藏
	 * 参数：收藏的对象、用户Id
	 * 返回：成功（true or false）
	 */
	public boolean saveCollect(Collect collect, int uid){
		// False covers both a State false reply and any exception, including one from a null
		// collect.
		boolean result = false;
		
	    try {
	    	JSONObject jsonData = new JSONObject();
			jsonData.put("UID", uid);
			jsonData.put("medId", collect.medId);
			jsonData.put("typeId", collect.typeId);
			jsonData.put("addCollect", collect.addCollect);
			jsonData.put("medName", collect.medName);	
			jsonData.put("Manufacturer", collect.Manufacturer);	
			
			
			// postFormData appends nothing to the module URL but the device query string, and
			// sends no file parts because the file map passed is null.
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "save_user_collect");
			params.put("JSData", JsonUtils.toJson(jsonData));
			
    		CustomResponse customResponse = HttpConnector.getInstance().postFormData(params, null, "UserDataService.ashx");
    		
    		result = customResponse.State;
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
