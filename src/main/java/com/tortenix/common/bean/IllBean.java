/*
 * Serializable past-illness entry that Gson maps through field names. The outcome is stored as a
 * string index, and the start time is stored as unparsed server text.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 既往病史：一条疾病记录。Result 是转归的下标（0 痊愈，1 好转，2 后遗，3 恶化）。
 */
public class IllBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String PatientID;
	private String PatientName;
	private String IllName;
	private String IllnessID;
	/**
	 * This is raw server text; the DateUtil helpers can format it, and they return an empty string
	 * when it cannot be parsed.
	 */
	private String StartTime;
	private String Result;

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}
	public void setPatientName(String patientName) {
		PatientName = patientName;
	}
	public String getIllName() {
		return IllName;
	}
	public void setIllName(String illName) {
		IllName = illName;
	}
	public void setIllnessID(String illnessID) {
		IllnessID = illnessID;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
}
