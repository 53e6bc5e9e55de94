/*
 * Read-only serializable record of a first visit that Gson fills through field names. It has
 * getters only, so its values come from deserialization alone.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 首诊信息：诊断、现病史、过敏史、门诊号与住院号。
 */
public class FirstDiagnoseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Lower-case names here must match the keys of the server JSON exactly.
	 */
	private String id;
	private String PatientID;
	private String diagnose;
	private String ill;
	private String irritability;
	private String diagnoseNo;
	private String inHospitalNo;
	private String insert_date;

	public String getId() {
		return id;
	}
	public String getDiagnose() {
		return diagnose;
	}
	public String getIll() {
		return ill;
	}
	public String getIrritability() {
		return irritability;
	}
	public String getDiagnoseNo() {
		return diagnoseNo;
	}
	public String getInHospitalNo() {
		return inHospitalNo;
	}
}
