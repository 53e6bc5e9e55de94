/*
 * Serializable family-history entry that Gson maps by field name. The relation is stored as a
 * string index into a relation list, and the age is stored as text.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 家族病史：一条记录。Relation 是 family_relatioin 的下标。
 */
public class FamilyIllBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String PatientID;
	private String PatientName;
	/**
	 * The index is held as a string, so convert it to an int before using it to pick an item from
	 * the list.
	 */
	private String Relation;
	private String IllName;
	private String IllnessID;
	private String Age;

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}
	public void setPatientName(String patientName) {
		PatientName = patientName;
	}
	public String getRelation() {
		return Relation;
	}
	public void setRelation(String relation) {
		Relation = relation;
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
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
}
