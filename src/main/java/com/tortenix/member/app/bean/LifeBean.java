/*
 * Serializable record of one lifestyle item's execution for a patient. Every value is kept as a
 * String, including the numeric codes in itemType and val.
 */
package com.tortenix.member.app.bean;

import java.io.Serializable;

/**
 * 生活方式执行记录：itemType 1 运动，2 饮食；val 1 已完成，0 未完成
 */
public class LifeBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String PatientID;
	private String doTime;
	private String itemID;
	private String itemType;
	private String val;

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getDoTime() {
		return doTime;
	}

	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
