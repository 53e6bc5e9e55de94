/*
 * Serializable record of the supervising doctor that Gson fills from server JSON by matching field
 * names, so the capitalised names must stay exactly as the server spells them.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 主管医生信息（GetDoctorInfo 返回的 List 中的一项）
 */
public class DoctorInfoBean implements Serializable {

	/**
	 * The fixed ID lets instances serialized by one build be read by a build with compatible
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String DrID;
	private String DrName;
	private String DrAccount;
	private String ExpertPicture;

	public String getDrID() {
		return DrID;
	}

	public void setDrID(String drID) {
		DrID = drID;
	}

	public String getDrName() {
		return DrName;
	}

	public void setDrName(String drName) {
		DrName = drName;
	}

	public String getDrAccount() {
		return DrAccount;
	}

	public void setDrAccount(String drAccount) {
		DrAccount = drAccount;
	}

	public String getExpertPicture() {
		return ExpertPicture;
	}

	public void setExpertPicture(String expertPicture) {
		ExpertPicture = expertPicture;
	}
}
