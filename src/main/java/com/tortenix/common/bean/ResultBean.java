/*
 * Serializable envelope of an API reply that Gson fills through field names. It holds an int
 * result code, a message, and a string map with the remaining values.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 接口返回结果：ResultCode 1 成功，0 失败（原因在 Msg），其余值在 data 中
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultCode;
	private String msg;
	/**
	 * This stays null when the reply carries no data object, so check it before reading keys.
	 */
	private HashMap<String, String> data;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public HashMap<String, String> getData() {
		return data;
	}

	public void setData(HashMap<String, String> data) {
		this.data = data;
	}
}
