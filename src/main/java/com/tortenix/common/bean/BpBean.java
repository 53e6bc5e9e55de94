/*
 * Holds one pressure reading (high and low values, rhythm, a period value, remarks and flags) as
 * String fields beside an int id and a long timestamp, and supplies a shared comparator for
 * ordering lists of readings. Setters store their argument as given and getters return it
 * unchanged, so any parsing or checks happen in the code that uses them.
 */
package com.tortenix.common.bean;

import java.io.Serializable;
import java.util.Comparator;

public class BpBean implements Serializable{

	/**
	 * 按时间倒序排列
	 */
	public static Comparator<BpBean> comparator = new Comparator<BpBean>() {

		// Passes rhs before lhs to compareTo so later CreateDate values sort first; if either date
		// is null the pair is reported as equal instead of throwing.
		public int compare(BpBean lhs, BpBean rhs) {
			if (lhs.getCreateDate() != null && rhs.getCreateDate() != null) {
				// String compareTo works character by character, so the order follows time only
				// when every CreateDate uses one fixed-width layout; for example "9" sorts after
				// "10" because '9' is greater than '1'.
				return rhs.getCreateDate().compareTo(lhs.getCreateDate());
			}else{
				return 0;
			}
		}
	};

	private int id;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The comparator ignores this value and orders only by CreateDate, so setting a timestamp does
	 * not change sort order.
	 */
	private long timestamp;
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp; 
	}

	private String EcgId;
	private String PatientId;
	private String InPressure;//高压
	private String OutPressure;//低压
	private String Rate; //心律
	private String Period; //期前
	private String Remarks;
	/**
	 * Sort key of the comparator, kept as text and never parsed here.
	 */
	private String CreateDate;
	private String HasRate; //是否记录心律
	private String Abnormal;//是否异常
	private String nickname;
	
	public String getEcgId() {
		return EcgId;
	}
	public void setEcgId(String ecgId) {
		EcgId = ecgId;
	}
	public String getPatientId() {
		return PatientId;
	}
	public void setPatientId(String patientId) {
		PatientId = patientId;
	}
	public String getInPressure() {
		return InPressure;
	}
	public void setInPressure(String inPressure) {
		InPressure = inPressure;
	}
	public String getOutPressure() {
		return OutPressure;
	}
	public void setOutPressure(String outPressure) {
		OutPressure = outPressure;
	}
	public String getRate() {
		return Rate;
	}
	public void setRate(String rate) {
		Rate = rate;
	}
	public String getPeriod() {
		return Period;
	}
	public void setPeriod(String period) {
		Period = period;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getHasRate() {
		return HasRate;
	}

	public void setHasRate(String hasRate) {
		HasRate = hasRate;
	}

	public String getAbnormal() {
		return Abnormal;
	}

	public void setAbnormal(String abnormal) {
		Abnormal = abnormal;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
