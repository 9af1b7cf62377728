/*
 * Fetches medical equipment records from FDABaseDataService.ashx through the shared HttpConnector:
 * details for one item, a paged search and the item's file list. Each call sends a JSON object
 * inside a CustomRequest and parses JsonData only when State is true and JsonData is not null.
 * Exceptions are printed and swallowed. What a failure returns differs from method to method, and
 * from CosmeticService.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.beans.CustomResponse;
import com.talvotor.yxt.pe.beans.Equipment;
import com.talvotor.yxt.pe.beans.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 医疗器械服务
 */
public class EquipmentService extends BaseService {
    private static EquipmentService instance = new EquipmentService();

    /**
     * 实例化EquipmentService
     */
    private EquipmentService() {
    }

    /**
     * 获取EquipmentService的唯一实例化对象
     */
    public static EquipmentService getInstance(){
        return instance;
    }

	/*
	 * 获取医疗器械信息
	 * 参数：医疗器械Id、是否引进的标识
	 * 返回：医疗器械对象
	 */
	public Equipment getEquipmentInfo(String id, boolean isImport){		
		// Returns null, not an empty Equipment, when the request fails, State is false or JsonData
		// is missing; the import flag goes under the lowercase key isImport.
		try {							
			JSONObject jsonData = new JSONObject();	
			jsonData.put("ID", id);
			jsonData.put("isImport", isImport);

			CustomRequest request = new CustomRequest("get_sfda_equipment_info", jsonData.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				return JSON.parseObject(response.JsonData, Equipment.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/*
	 * 查找医疗器械
	 * 参数：起始页，页大小，产品名称、批准文号、条形码
	 * 返回：医疗器械摘要
	 */
	public List searchEquipment(int count, int pageSize, String tradeName, String approvalNum, String barNum){
		// Starts null, so a failed search returns null rather than an empty list; results parse as
		// full Equipment objects.
		List list = null;	
		try {							
			JSONObject jsonData = new JSONObject();	
			jsonData.put("count", count);	
			jsonData.put("pageSize", pageSize);
			jsonData.put("tradename", tradeName);
			jsonData.put("approvalnum", approvalNum);
			jsonData.put("barnum", barNum);
			
			CustomRequest request = new CustomRequest("get_sfda_equipment_search_list", jsonData.toJSONString());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				list = JSON.parseArray(response.JsonData, Equipment.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}

	//获取医疗器械文件
	public List getEquipmentFiles(String id){
		// Unlike searchEquipment, failure here yields an empty list, and entries parse as
		// FileInfo.
		List files = new ArrayList();
		
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("ID", id);			
			CustomRequest request = new CustomRequest("get_sfda_equipment_file_list",jsonData.toJSONString());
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
