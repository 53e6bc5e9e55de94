/*
 * Serializable blood-sugar record that Gson fills from server JSON by field name, so renaming a
 * field breaks the mapping. Every value, including the reading and the codes, is kept as a string.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 血糖记录，字段名与服务器JSON一致（Gson按字段名填充）
 */
public class BloodSugarBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BloodSugarId;
	private String PatientId;
	/**
	 * This is the text the server sent, so parse it before any numeric comparison.
	 */
	private String val;//血糖值 mmol/L
	private String Period;//时段 1..8
	private String Remarks;
	private String Abnormal;//0 正常，1 偏低，2 偏高
	private String CreateDate;

	public String getBloodSugarId() {
		return BloodSugarId;
	}

	public void setBloodSugarId(String bloodSugarId) {
		BloodSugarId = bloodSugarId;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getPeriod() {
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}

	public String getAbnormal() {
		return Abnormal;
	}

	public void setAbnormal(String abnormal) {
		Abnormal = abnormal;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
}
