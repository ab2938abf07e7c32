package com.quadavio.sop.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Json数据相关工具类
 * 
 * 
 */
public class JsonUtil {


	/**
	 * Returns null for null input, or when the text throws a JSON, number or cast error.
	 */
	public static <T> ArrayList<T> parseList(String jsonString, Class<T> cls) {
		ArrayList<T> list = null;
		try {
			if (jsonString != null) {
				list = (ArrayList<T>) JSON.parseArray(jsonString, cls);
			}
		} catch (JSONException err) {
			err.printStackTrace();
			list = null;
		} catch (NumberFormatException err) {
			err.printStackTrace();
			list = null;
		} catch (ClassCastException err) {
			err.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Only JSONException is caught and turned into null. Other exceptions reach the caller.
	 */
	public static <T> T parseObject(String jsonString, Class<T> cls) {
		T entity = null;
		try {
			entity = JSON.parseObject(jsonString, cls);
		} catch (JSONException err) {
			err.printStackTrace();
		}
		return entity;
	}
	
	public static String toJson(Object object){
		return JSON.toJSONString(object);
	}

	/**
	 * Re-parses object (a JSON text, or an object whose text is JSON) and reads ex_params. Returns null when the key is missing or
	 * not readable as a string.
	 */
	public static String getExParams(Object object) {
		try {
			JSONObject json=new JSONObject(object.toString());
			return json.getString("ex_params");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
