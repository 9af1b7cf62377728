package com.talvotor.yxt.pe.repository;

import com.a.a.a_2;
import com.a.a.e;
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
		CosmeticInfo cosmetic = new CosmeticInfo();	
		try {						
			e jsonData = new e();	
			jsonData.a("CosmeticId", cosmeticId);	
			jsonData.a("IsImport", isImport);
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_info", jsonData.a());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				cosmetic = a_2.a(response.JsonData, CosmeticInfo.class);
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
		List cosmetics = new ArrayList();	
		try {						
			e jsonData = new e();	
			jsonData.a("count", count);	
			jsonData.a("pageSize", pageSize);
			jsonData.a("tradename", tradeName);
			jsonData.a("approvalnum", approvalNum);
			jsonData.a("barnum", barNum);
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_search_list", jsonData.a());
			CustomResponse response = HttpConnector.getInstance().request(request, "FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null){
				cosmetics = a_2.b(response.JsonData, CosmeticType.class);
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
		List files = new ArrayList();
		
		try {
			e jsonData = new e();
			jsonData.a("ID", id);			
			CustomRequest request = new CustomRequest("get_sfda_cosmetic_file_list",jsonData.a());
			CustomResponse response = HttpConnector.getInstance().request(request,"FDABaseDataService.ashx");
			
			if (response.State == true && response.JsonData != null) {

				files = a_2.b(response.JsonData,FileInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return files;
	}
}
