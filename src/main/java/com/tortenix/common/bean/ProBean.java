/*
 * Holds one record that ties an id, a PatientID and a drid to proName, proType, life, lifeDesc and
 * history strings, with plain getters and setters and no checks.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

public class ProBean implements Serializable{

	/**
	 * Fixed at 1L, so when older serialized data is read after a field has been added, that field
	 * comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String PatientID;
	private String drid;
	private String proName;
	private String proType;
	private String life;
	private String lifeDesc;
	private String history;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProType() {
		return proType;
	}
	public void setProType(String proType) {
		this.proType = proType;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getDrid() {
		return drid;
	}
	public void setDrid(String drid) {
		this.drid = drid;
	}
	public String getPatientID() {
		return PatientID;
	}
	public void setPatientID(String patientID) {
		// Assigns without this because the capitalised field name differs from the lower-case
		// parameter; if the names matched, the field would stay unchanged.
		PatientID = patientID;
	}
	public String getLife() {
		return life;
	}
	public void setLife(String life) {
		this.life = life;
	}
	public String getLifeDesc() {
		return lifeDesc;
	}
	public void setLifeDesc(String lifeDesc) {
		this.lifeDesc = lifeDesc;
	}
	public String getHistory() {
		return history;
	}
	public void setHistory(String history) {
		this.history = history;
	}
	
}
