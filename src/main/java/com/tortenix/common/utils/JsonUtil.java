/*
 * Turns JSON text into maps from string keys to string values. The text can be the first object of
 * an array, a bare object, or every element of an array. The array methods reuse the single-object
 * methods on each element, so all of them share one rule: a value whose string form is "null" is
 * stored as an empty string. Parse errors are printed and swallowed, leaving whatever was filled
 * in so far; only the keyed parseJsonArray lets failures on its outer array reach the caller. The
 * first overload also wraps its map in a ResultBean and copies the ResultCode and Msg entries into
 * its fields.
 */
package com.tortenix.common.utils;

import com.tortenix.common.bean.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 将一个JSONArray包含的第一个JSONObject数据内容以KEY,VALUE的方式存入Map中，并封装为ResultBean
	 * 
	 * @param userJson JSONArray字符串
	 * @return ResultBean
	 */
	public static ResultBean parseJsonObject(String userJson)
	{
		// Filled key by key; if reading a value throws midway, the keys read before it stay and
		// the rest are missing.
		HashMap<String, String> result = new HashMap<String, String>();
		JSONArray jsonArray;
		try
		{
			jsonArray = new JSONArray(userJson);
			// An empty array, or a first element that is not an object, throws here and leaves the
			// map empty.
			JSONObject jb = jsonArray.getJSONObject(0);
			Iterator<?> it = jb.keys();
			while (it.hasNext())
			{
				String itKey=it.next().toString();
				// Reads each value twice, once to test for the text "null" and once to store it;
				// e.g. {"Msg":"null"} stores Msg as "".
				if(jb.getString(itKey).equals("null")){
					result.put(itKey, "");
				}else{
					result.put(itKey, jb.getString(itKey));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		ResultBean resultBean=new ResultBean();
		resultBean.setData(result);
		// ResultCode is converted only when it is present and non-empty, otherwise the bean keeps
		// its own value; Msg is copied even when absent, so it may be null.
		if (result.get("ResultCode") != null && !StringUtils.isEmpty(result.get("ResultCode"))) {
			resultBean.setResultCode(StringUtils.toInt(result.get("ResultCode")));
		}
		resultBean.setMsg(result.get("Msg"));
		return resultBean;
	}
	
	/**
	 * 将一个JSONObject数据内容以KEY,VALUE的方式存入Map中 
	 * 
	 * @param json JSONObject字符串
	 * @return Map<String,String>
	 */
	public static HashMap<String, String> parseJsonObjectNotArrayObject(String json)
	{
		HashMap<String, String> result = new HashMap<String, String>();
		JSONObject jb;
		try
		{
			// The text must be one object, not an array; a parse failure returns the empty map.
			jb = new JSONObject(json);
			Iterator<?> it = jb.keys();
			while (it.hasNext())
			{
				String itKey=it.next().toString();
				if(jb.getString(itKey).equals("null")){
					result.put(itKey, "");
				}else{
					result.put(itKey, jb.getString(itKey));
				}
			}
			
			return result;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 将一个JSONArray包含的第一个JSONObject中指定KEY的数据内容以KEY,VALUE的方式存入Map中 
	 * 
	 * @param userJson JSONArray字符串
	 * @param title 需要读取的KEY
	 * @return Map<String,String>
	 * @throws JSONException 
	 */
	public static HashMap<String, String> parseJsonObject(String userJson, String[] title) throws JSONException
	{
		HashMap<String, String> result = new HashMap<String, String>();
		JSONArray jsonArray;
		try
		{
			jsonArray = new JSONArray(userJson);
			JSONObject jb = jsonArray.getJSONObject(0);
			// Only the listed keys are read, in order; a key repeated in title just overwrites its
			// own entry.
			for (int i = 0; i < title.length; i++)
			{
				// a missing key is read as empty, like a null value, and the later keys are still read
				if(jb.optString(title[i]).equals("null")){
					result.put(title[i], "");
				}else{
					result.put(title[i], jb.optString(title[i]));
				}
				
			}
			return result;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将一个JSONArray数据内容以KEY,VALUE的方式存入ArrayList<Map<String,String>>集合中
	 * 
	 * @param userJson JSONArray字符串
	 * @param title 需要读取的KEY
	 * @return ArrayList<Map<String,String>>
	 * @throws JSONException 
	 */
	public static ArrayList<HashMap<String, String>> parseJsonArray(String userJson, String[] title) throws JSONException
	{
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		// Outside any try, so a malformed array string reaches the caller as JSONException.
		JSONArray jsonArray = new JSONArray(userJson);
		for (int i = 0; i < jsonArray.length(); i++)
		{
			// parseJsonObject reads the first object of an array, so each object is wrapped in one
			result.add(parseJsonObject("[" + jsonArray.getString(i) + "]", title));
		}
		return result;
	}
	
	/**
	 * 将一个包含JSONObject的JSONArray数据内容以KEY,VALUE的方式存入ArrayList<Map<String,String>>集合中
	 * 
	 * @param userJson 包含JSONObject的JSONArray字符串
	 * @return ArrayList<Map<String,String>>
	 */
	public static ArrayList<HashMap<String, String>> parseJsonArray(String userJson)
	{
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		JSONArray jsonArray;
		try
		{
			jsonArray = new JSONArray(userJson);
			// Each element is reparsed as an object on its own; one that fails becomes an empty or
			// partial map while the loop goes on.
			for (int i = 0; i < jsonArray.length(); i++)
			{
				result.add(parseJsonObjectNotArrayObject(jsonArray.getString(i)));
			}
			return result;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 在实体化之前，只提取数组中的第一个JSON数据
	 * 
	 * @param json原始数组
	 * @return 第一个JSON数据
	 */
	public static String getFirstJson(String json) {
		// Stays null when the text is not an array or the array is empty.
		String first_json=null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			first_json = jsonArray.getString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return first_json;
	}
}
