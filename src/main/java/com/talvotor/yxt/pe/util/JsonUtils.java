/*
 * Wraps fastjson for parsing objects and lists and for serialization. Date values are written in
 * the yyyy-MM-dd HH:mm:ss pattern through one shared SerializeConfig.
 */
package com.talvotor.yxt.pe.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;

import java.util.Date;
import java.util.List;

public class JsonUtils {
	private static SerializeConfig mapper = new SerializeConfig();
	private static String datePattern = "yyyy-MM-dd HH:mm:ss";
	
	public JsonUtils() {
	}

	public static Object fromJson(String json, Class<?> clazz) {
		return JSON.parseObject(json, clazz);
	}

	
	public static String toJson(Object obj) {
		
		
		// The Date serializer is registered again on every call. put replaces the earlier entry,
		// so the shared config keeps a single one.
		mapper.put(Date.class, new SimpleDateFormatSerializer(datePattern));
		String s = JSON.toJSONString(obj, mapper);
		if(s==null) {
			s = "";
		}
		return s;
	}
	
	@SuppressWarnings("rawtypes")
	public static List fromJsonList(String json, Class clazz) {
		return JSON.parseArray(json, clazz);
	}
}
