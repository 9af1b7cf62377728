/*
 * Fetches cosmetic records from FDABaseDataService.ashx through the shared HttpConnector: one
 * item's details, a paged search and an item's file list. Each method builds a small JSON object
 * and wraps it in a CustomRequest with a method name. It parses JsonData only when State is true
 * and JsonData is present. Exceptions are printed and swallowed, so callers get a default value
 * instead of an error.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CosmeticInfo;
import com.talvotor.yxt.pe.beans.CosmeticType;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 化妆品服务
 */
public class CosmeticService extends BaseService {
    private static CosmeticService instance = new CosmeticService();

    /**
     * 实例化CosmeticService
     */
    private CosmeticService() {
    }

    /**
     * 获取CosmeticService的唯一实例化对象
     */
    public static CosmeticService getInstance(){
        return instance;
    }

	/*
	 * 获取化妆品信息
	 * 参数：化妆品Id,是否引进的标识
	 * 返回：化妆品对象
	 */
	public CosmeticInfo getCosmeticInfo(String cosmeticId, boolean isImport){
		// Starts as an empty CosmeticInfo, so a failed or empty reply still returns a non-null
		// object with no fields filled.
		CosmeticInfo cosmetic = new CosmeticInfo();	
		try {						
			JSONObject jsonData = new JSONObject();	
			jsonData.put("CosmeticId", cosmeticId);	
			jsonData.put("IsImport", isImport);
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_info", jsonData.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				cosmetic = JSON.parseObject(response.JsonData, CosmeticInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cosmetic;
	}
	
	/*
	 * 查找化妆品
	 * 参数：起始页，页大小，产品名称、批准文号、条形码
	 * 返回：化妆品摘要
	 */
	public List searchCosmetics(int count, int pageSize, String tradeName, String approvalNum, String barNum){
		// An empty list is the fallback; the server's page is parsed as CosmeticType summaries,
		// not CosmeticInfo.
		List cosmetics = new ArrayList();	
		try {						
			JSONObject jsonData = new JSONObject();	
			// count and pageSize pass through unchanged as paging keys; the lowercase keys
			// tradename, approvalnum and barnum carry the three search filters.
			jsonData.put("count", count);	
			jsonData.put("pageSize", pageSize);
			jsonData.put("tradename", tradeName);
			jsonData.put("approvalnum", approvalNum);
			jsonData.put("barnum", barNum);
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_search_list", jsonData.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				cosmetics = JSON.parseArray(response.JsonData, CosmeticType.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cosmetics;
	}
		
	/*
	 * 获取化妆品文件
	 * 参数：产品Id
	 * 返回：文件列表
	 */
	public List getCosmeticFiles(String id){
		// Same empty-list fallback as searchCosmetics; entries are parsed as FileInfo.
		List files = new ArrayList();
		
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("ID", id);			
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_file_list",jsonData.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(request,"FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null) {

				files = JSON.parseArray(response.JsonData,FileInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return files;
	}
}
