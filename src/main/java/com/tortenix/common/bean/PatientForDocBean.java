/*
 * Serializable doctor–patient link that Gson fills by field name; only the nickname the doctor
 * gave the patient has accessors.
 */
package com.tortenix.common.bean;

import java.io.Serializable;

/**
 * 医生与患者的关系：医生对患者的备注名（昵称）
 */
public class PatientForDocBean implements Serializable {
	private String DoctorID;
	private String PatientID;
	private String Nickname;//昵称

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}
}
