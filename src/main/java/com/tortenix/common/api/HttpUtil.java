/*
 * Sends API calls as form POSTs through one WHttp instance: the request's method name is appended
 * to the base address, and the response goes to the caller's callback.
 */
package com.tortenix.common.api;

import com.wutl.common.WHttp;
import com.wutl.common.http.HttpCallBack;

/**
 * 接口请求：把参数以表单方式 POST 到 <接口地址><方法名>
 * 接口地址取系统属性 zrq.api.url
 */
public class HttpUtil {

	public static final String DEFAULT_API_URL = "http://files.example:8081/api/";

	private final WHttp http = new WHttp();

	/**
	 * The property is read on every call, so setting it later redirects the requests sent after
	 * that.
	 */
	public static String getApiUrl() {
		return System.getProperty("zrq.api.url", DEFAULT_API_URL);
	}

	public void post(ZrqRequest request, HttpCallBack callBack) {
		http.post(getApiUrl() + request.getMethod(), request.getParams(), callBack);
	}
}
