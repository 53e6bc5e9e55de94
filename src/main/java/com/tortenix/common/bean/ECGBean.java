/*
 * Holds one stored ECG record, namely a picture URL, result text, insert date, receiver name, two
 * status strings and a long timestamp, each read and written through plain accessors with no
 * checks.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ECGBean implements Serializable{
	private String id;//序号
	private String loginName;//病人id
	private String picUrl;//图片Url
	private String result;//描述
	private String insertDate;//保存时间 
	private String drName;//机构接收者名称
	/**
	 * abnormal and isAnalyze are free-form strings; no allowed values are enforced here, so the
	 * code that sets and reads them must agree on their meaning.
	 */
	private String abnormal;
	private String isAnalyze;
	/**
	 * The only non-String field; it stays 0 until setTimestamp is called, and nothing here keeps
	 * it in step with insertDate.
	 */
	private long timestamp;

	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp; 
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}


	public String getLoginName() {
		return loginName;
	}


	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}


	public String getPicUrl() {
		return picUrl;
	}


	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}


	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	public String getInsertDate() {
		return insertDate;
	}


	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}


	public String getDrName() {
		return drName;
	}


	public void setDrName(String drName) {
		this.drName = drName;
	}


	public String getAbnormal() {
		return abnormal;
	}


	public void setAbnormal(String abnormal) {
		this.abnormal = abnormal;
	}


	public String getIsAnalyze() {
		return isAnalyze;
	}


	public void setIsAnalyze(String isAnalyze) {
		this.isAnalyze = isAnalyze;
	}


	
	
}
