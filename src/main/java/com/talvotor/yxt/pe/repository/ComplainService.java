/*
 * Submits a complaint with optional image files as one multipart POST to a caller-given URL and
 * returns the server's State flag. The whole Complain object is serialized by fastjson into the
 * JSData field next to the method name save_Complain.
 */
package com.talvotor.yxt.pe.repository;

import com.alibaba.fastjson.JSON;
import com.talvotor.yxt.pe.beans.Complain;
import com.talvotor.yxt.pe.beans.CustomResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 投诉服务
 */
public class ComplainService extends BaseService {
    private static ComplainService instance = new ComplainService();

    /**
     * 实例化ComplainService
     */
    private ComplainService() {
    }

    /**
     * 获取ComplainService的唯一实例化对象
     */
    public static ComplainService getInstance(){
        return instance;
    }

	/*
	 * 提交投诉
	 * 参数：投诉信息、投诉的图片文件
	 * 返回：成功true or false
	 */
	public boolean saveComplain(String url, Complain complain, List files){
		boolean result = false;
		
	    try {
	    	String complainJson = JSON.toJSONString(complain);

	    	// Null entries are skipped and files are keyed by name, so two files with the same
	    	// name leave only the later one.
	    	Map<String, File> filesList = new HashMap<String, File>();
	    	for(Iterator iter = files.iterator(); iter.hasNext();){  
	            File file = (File) iter.next();  
	    		if(file != null){                        
	                 filesList.put(file.getName(), file);   	        		           
	    		}
	    	}
	            		
			Map<String, String> jsMap = new HashMap<String, String>();
			jsMap.put("method", "save_Complain");
			jsMap.put("JSData", complainJson);
				
			String jsonData=HttpConnector.getInstance().postMultipart(url, jsMap, filesList);    		
			CustomResponse response =JSON.parseObject(jsonData, CustomResponse.class);
    		// Any failure, whether a null files list, a non-200 reply raised by postMultipart or
    		// an unparsable body, ends in the catch and returns false.
    		result = response.State;
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}	

}
