/*
 * Holds one API call: the method name that ends the URL and the form fields sent with it, kept in
 * insertion order.
 */
package com.tortenix.common.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次接口请求：方法名与表单参数
 */
public class ZrqRequest {

	private final String method;
	/**
	 * Putting an existing key replaces its value but keeps its first position, and getParams hands
	 * out this live map, not a copy.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ZrqRequest(String method) {
		this.method = method;
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
